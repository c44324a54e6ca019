/*
 * Base activity that connects the shared ad manager, module registry and analytics tracker to the
 * live activity, and forwards lifecycle events to the loaded ad base and plugin adapters. onCreate
 * stores this activity and its callbacks in AdManager, counts running days from the first-open
 * time the application saved, starts a periodic online timer and registers permission-check pairs.
 * onPause and onResume keep the tracker's paused total current. Each callback looks adapters up by
 * name in the registry and skips any that are absent. Subclasses reach this setup through super
 * calls.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.AnalyticsTracker;
import app.analytics.OnlineTimerTask;
import app.callback.AdCallbackBase;
import app.callback.AdEventCallback;
import app.common.AppInfo;
import app.common.Logger;
import app.common.SettingStore;
import app.common.TextUtil;
import core.ServiceLocator;
import app.module.ModuleRegistry;
import app.platform.AdInspectorRunnable;
import app.platform.AdManager;
import reflection.ComponentLookup;
import app.system.SystemProperties;

import com.carrom.board.multiplayer.pool.R;
import com.nf.ad.AdBase;
import com.nf.adapter.BaseAdapter;
import com.nf.notification.NFNotification;
import com.nf.service.NFLifecycleObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class LauncherActivity extends Activity {
    /** Counts online time while this activity lives; cancelled in onDestroy. */
    private Timer onlineTimer;
    public String unityReceiverClass = "com.nf.service.UnitySendMessage";
    public Method unitySendMessageMethod = null;
    public String unityEnterForegroundMethod = "EnterForeground";

    /**
     * Tells the game it is back in the foreground: UnitySendMessage.EnterForeground(""), found once
     * by reflection through the three fields above.
     */
    public void enterForeground() {
        try {
            if (this.unitySendMessageMethod == null) {
                this.unitySendMessageMethod = ComponentLookup.findMethod(this.unityReceiverClass, this.unityEnterForegroundMethod, String.class);
            }
            // If the lookup failed this does nothing, and it is retried on the next call.
            if (this.unitySendMessageMethod != null) {
                // Invoked with this activity as the receiver and one empty-string argument. For a
                // static method, reflection ignores the receiver.
                this.unitySendMessageMethod.invoke(this, (Object[]) new String[]{""});
            }
        } catch (IllegalAccessException | InvocationTargetException ex) {
            Logger.logError("enterForeground error =" + ex.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager adManager = ServiceLocator.getAdManager();
        // Empty subclass, so every AdCallbackBase default applies.
        AdCallbackBase adCallback = new AdCallbackBase() {
        };
        // Routes the ad layer's foreground event to enterForeground, which notifies the game.
        AdEventCallback adEventCallback = new AdEventCallback() {
            @Override
            public void onEnterForeground() {
                enterForeground();
            }
        };
        // These assignments must come before the lines below that read adManager.activity to get
        // the application and fill the module registry.
        adManager.activity = this;
        adManager.adCallback = adCallback;
        adManager.adEventCallback = adEventCallback;
        // A debug flag that is already on stays on; otherwise the resource value decides. The
        // logcat property check further down can override it either way.
        if (!Logger.debugEnabled) {
            Logger.debugEnabled = AppInfo.getResourceBoolean(R.bool.lib_debug);
        }
        Application mainApplication = adManager.activity.getApplication();
        if (SettingStore.appContext == null) {
            SettingStore.appContext = mainApplication;
        }
        Application application = adManager.activity.getApplication();
        if (AppInfo.context == null) {
            AppInfo.context = application;
        }
        ServiceLocator.getModuleRegistry().activity = adManager.activity;
        AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
        try {
            // Count running days since the first open, adding one when the calendar day has rolled over
            long firstOpenTime = SettingStore.getLongPref("first_open_time");
            long currentTimeMillis = System.currentTimeMillis();
            // Counts whole 24-hour periods since the first open; runningDays is 1 during the first
            // such period.
            long elapsedDays = (currentTimeMillis - firstOpenTime) / 86400000L;
            long runningDays = elapsedDays + 1L;
            // date is the first open plus those whole days. If its day of month differs from
            // today's, midnight has passed since then, so one more day is counted. Example: first
            // open at 23:00 on day 1 and now 01:00 on day 2 give elapsedDays 0 and runningDays 1;
            // the days of month 1 and 2 differ, so the result is 2.
            Date date = new Date(elapsedDays * 86400000L + firstOpenTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(new Date(currentTimeMillis));
            // The count is stored on the tracker inside the same expression that formats it for
            // the log.
            String runningDaysText = Logger.longToString(tracker.runningDays = dayOfMonth != calendar.get(Calendar.DAY_OF_MONTH) ? runningDays + 1L : runningDays);
            Long storedFirstOpenTime = SettingStore.getLongPref("first_open_time");
            Logger.logDebug5("nf_common_lib_bi", "running_days=", runningDaysText, ",first_open_time=",
                    Logger.debugEnabled ? Long.toString(storedFirstOpenTime.longValue()) : "");
            // Runs only when the count differs from the one stored at the last launch. It stores
            // the new count, sends one Retention event carrying the day number, resets
            // app_update_long and refreshes the analytics cache. A second launch on the same day
            // skips all of this.
            if (tracker.runningDays != SettingStore.getLongPref("running_days").longValue()) {
                SettingStore.putLongPref("running_days", tracker.runningDays);
                tracker.onEventTick("Retention", tracker.runningDays, 0L, 0.0);
                SettingStore.putBooleanPref("app_update_long", false);
                ServiceLocator.getAnalyticsCache().refresh();
            }
            // onPause and onResume track pause time only once this flag is set.
            tracker.timerStarted = true;
            OnlineTimerTask timerTask = new OnlineTimerTask(tracker);
            // First run after 1 s, then every 5 s. Each onCreate call creates its own Timer, which
            // onDestroy cancels.
            onlineTimer = new Timer();
            onlineTimer.schedule(timerTask, 1000L, 5000L);
        } catch (Exception e1) {
            // Any failure above, including in timer setup, is only logged and startup continues.
            // onlineTimer may then stay null, which onDestroy checks for.
            Log.e("nf_common_lib_bi", "init " + e1.getMessage());
        }
        ModuleRegistry moduleRegistry = ServiceLocator.getModuleRegistry();
        // The logcat switch is read only when the component lookup returns null. In that case
        // debug logging is on exactly when the system property equals this app's package name,
        // overriding the resource flag set earlier.
        if (ComponentLookup.find("com.nf.location.NFLocation", moduleRegistry.adapterMap, moduleRegistry.activity) == null) {
            String propertyString = SystemProperties.getProperty("debug.nf.show.app.logcat");

            if (AppInfo.packageInfo == null) {
                AppInfo.loadPackageInfo();
            }
            if (propertyString.equals(AppInfo.packageName)) {
                Logger.debugEnabled = true;
                adManager.LogVersionName("nf_common_lib", "com.nf.common.lib.BuildConfig");

            } else {
                Logger.debugEnabled = false;
            }
        }
        // Registers fixed code/value pairs with the ad manager. One more pair is added below only
        // for intents that carry a message id.
        ServiceLocator.getAdManager().registerCheckPermission(1000, 1000);
        ServiceLocator.getAdManager().registerCheckPermission(1008, 1500);
        ServiceLocator.getAdManager().registerCheckPermission(6000, 2000);
        ServiceLocator.getAdManager().registerCheckPermission(6100, 3000);
        ServiceLocator.getAdManager().registerCheckPermission(6300, 2500);
        String strValue = AppInfo.getResourceString(R.string.lib_ad_int_place_id);
        // Interstitials are enabled only for a real place id. Null, empty, or text containing
        // NullOrEmpty all leave the flag unchanged.
        if (!TextUtil.isNullOrEmpty(strValue) && !strValue.contains("NullOrEmpty")) {

            adManager.interstitialEnabled = true;
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("google.message_id")) {
            ServiceLocator.getAdManager().registerCheckPermission(6401, 1000);
        }
        adManager.useAdConfig = AppInfo.getResourceBoolean(R.bool.lib_ad_auto_config_list);
        adManager.splashEnabled = AppInfo.getResourceBoolean(R.bool.lib_open_show_loading);
        // Observes the whole process's foreground and background changes rather than this
        // activity's.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new NFLifecycleObserver());
    }

    /**
     * Opens the ad inspector only when an ad handler with an AdBase exists, and does nothing
     * otherwise. While debug logging is on, it also posts AdInspectorRunnable to the UI thread.
     * The View parameter lets this serve as a layout onClick handler.
     */
    public void showAdInspector(View view) {

        if (ServiceLocator.getAdHandler() != null && ServiceLocator.getAdHandler().GetAdBase() != null) {
            ServiceLocator.getAdHandler().GetAdBase().ShowAdInspector();
            AdManager adManager = ServiceLocator.getAdManager();
            if (Logger.debugEnabled) {
                adManager.activity.runOnUiThread(new AdInspectorRunnable(adManager, false));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdBase adBase = ServiceLocator.getModuleRegistry().getAdBase();
        if (adBase != null) {
            adBase.onPause();
        }
        // The pause start is recorded only after onCreate started the timer, so that onResume can
        // add the gap to pausedTime.
        AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
        tracker.paused = true;
        if (tracker.timerStarted) {
            tracker.pauseTime = System.currentTimeMillis();
        }
        BaseAdapter splashAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_star_favor_splash");
        if (splashAdapter != null) {
            splashAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager adManager = ServiceLocator.getAdManager();
        AdBase adBase = ServiceLocator.getModuleRegistry().getAdBase();
        if (adBase != null) {
            adBase.onResume();
        }
        AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
        // Add the time spent in the background to the paused total
        if (tracker.timerStarted && tracker.pauseTime > 0L) {
            long pausedDuration = tracker.pausedTime;
            // Example: pauseTime 10,000, now 13,000 and an earlier total of 2,000 give
            // pausedTime 5,000.
            tracker.pausedTime = System.currentTimeMillis() - tracker.pauseTime + pausedDuration;
        }
        // Cleared even when no time was added, for example when the timer never started.
        tracker.paused = false;
        if (adManager.wasPaused) {
            adManager.wasPaused = false;
        }

        // Resume reaches the games and splash adapters, while onPause above reaches only the
        // splash adapter.
        BaseAdapter gamesAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_google_play_games_lib");
        if (gamesAdapter != null) {
            gamesAdapter.onResume();
        }
        BaseAdapter splashAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_star_favor_splash");
        if (splashAdapter != null) {
            splashAdapter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseAdapter fcmAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_fcm_lib");
        if (fcmAdapter != null) {
            fcmAdapter.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug5("nf_common_lib", "OnActivityResult requestCode:", Logger.intToString(requestCode), ";resultCode:", Logger.intToString(resultCode));
        // Request code 99007 also goes to the play-core adapter. The games adapter below receives
        // every result, whatever the code.
        if (requestCode == 99007) {
            BaseAdapter playCoreAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_google_play_core_lib");
            if (playCoreAdapter != null) {
                playCoreAdapter.onActivityResult(requestCode, resultCode, data);
            }
        }
        BaseAdapter gamesAdapter = ServiceLocator.getModuleRegistry().getAdapter("nf_google_play_games_lib");
        if (gamesAdapter != null) {
            gamesAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("app onDestroy");
        // Shutdown runs inside a try so that a failure is reported through NFNotification and
        // super.onDestroy still runs.
        try {
            Logger.logDebug("app onDestroy");
            AdBase adBase = ServiceLocator.getModuleRegistry().getAdBase();
            if (adBase != null) {
                adBase.onDestroy();
            }
            if (onlineTimer != null) {
                // Cancelling stops the online timer task from running again once the activity is
                // gone.
                onlineTimer.cancel();
            }
            NFNotification.PushData("Firebase_Data_Log", "LogNormal", "ActivityService OnDestroy");
        } catch (Exception e1) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", e1);
        }
        super.onDestroy();
    }
}
