/*
 * Hosts the Unity player, wires the native plugins and passes Android callbacks back to the Unity
 * "Platform" object as string messages. onCreate sets up FirebaseManager: it registers the
 * singleton, routes Firebase_onEvent to it, reads a fetch timeout from the "Other" config section,
 * configures analytics and remote config, marks the manager ready and replays stored cmp_pop_*
 * preferences as events. initPlugins starts AdMobAdapter2, SingularMgr, FBCrashlytics,
 * GooglePayService, GooglePlayCoreManager and NFGameAnalytics, creating some singletons only when
 * absent. Permission results either retry the request or run a pending callback before Unity gets
 * the request code.
 */
package com.nf.normal;

import app.admob.flat.AdMobAdapter2;
import app.common.AppInfo;
import app.common.Logger;
import app.common.SettingStore;
import app.common.TextUtil;
import app.firebase.RemoteConfigManager2;
import app.launcher.MainUnityActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import core.ServiceLocator;

import com.carrom.board.multiplayer.pool.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nf.firebase.FBCrashlytics;
import com.nf.firebase.FirebaseManager;
import com.nf.game.analytics.NFGameAnalytics;
import com.nf.google.GooglePlayCoreManager;
import com.nf.notification.EventName;
import com.nf.notification.NFNotification;
import com.nf.pay.GooglePayService;
import com.nf.singular.SingularMgr;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import com.alibaba.fastjson.JSONObject;

import adlistener.AdListenerImpl;

import remoteconfig.ConfigFetchTask;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigComponent;
import remoteconfig.RemoteConfigSettings;

import component.ComponentContainer;

import configtoken.ConfigComponent;
import configtoken.ConfigComponentKey;

import completion.CompletionHandler;

import app.platform.RemoteConfigHolder;

import permission.PermissionHelper;

import reflection.RequestFactory;

import permission.PermissionAnnotation;

import callback.PermissionCallback;

public class AppActivity extends MainUnityActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unity receives "requestCode|resultCode", e.g. "1001|-1" for RESULT_OK; the Intent data
        // is not forwarded.
        UnityPlayer.UnitySendMessage("Platform", "OnActivityResult", requestCode + "|" + resultCode);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initPlugins() {
        AdMobAdapter2.getInstance().setListener(new AdListenerImpl());
        AdMobAdapter2.getInstance().Init(this);
        // SingularMgr is created and registered under "nf_singular_lib" only once, but its Init
        // runs on every initPlugins call.
        if (SingularMgr.instance == null) {
            SingularMgr.instance = new SingularMgr();
            ServiceLocator.getModuleRegistry().register("nf_singular_lib", SingularMgr.instance);
        }
        SingularMgr.instance.Init(this);
        if (FBCrashlytics.instance == null) {
            FBCrashlytics.instance = new FBCrashlytics();
        }
        FBCrashlytics fbCrashlytics = FBCrashlytics.instance;
        if (fbCrashlytics.mActivity == null) {
            fbCrashlytics.mActivity = this;
        }
        try {
            // isInit is set before the work, so this block runs once per FBCrashlytics instance
            // even if a step below throws.
            if (!fbCrashlytics.isInit) {
                fbCrashlytics.isInit = true;
                // When this manifest flag is false, ComponentContainer is initialized by hand with
                // the stored activity.
                if (!AppInfo.getMetaBoolean(this, "firebase_performance_collection_enabled")) {
                    Logger.logDebugTagged("nf_firebase_crashlytics_lib", "firebase auto init false set init");
                    ComponentContainer.initialize(fbCrashlytics.mActivity);
                }
                (fbCrashlytics.crashlytics = FirebaseCrashlytics.getInstance()).setCrashlyticsCollectionEnabled(true);
                // Routes FB_DATA_LOG, the channel used for exception reports here and in
                // NFNotification, to onDataLogEvent; NFNotification keeps the first subscriber, so
                // an earlier one for this channel would stay in place.
                NFNotification.Subscribe(EventName.FB_DATA_LOG, fbCrashlytics, "onDataLogEvent");
                fbCrashlytics.logMessage("Activity created");
                fbCrashlytics.initPerformance();
            }
        } catch (Exception e) {
            // If no handler is subscribed to FB_DATA_LOG yet, PushData only logs a warning for
            // this exception.
            NFNotification.PushData(EventName.FB_DATA_LOG, "LogException", e);
        }
        // PaymentCallback is attached before Init and relays query and purchase results to Unity.
        GooglePayService.getInstance().listener = new PaymentCallback();
        GooglePayService.getInstance().Init(this);
        // Play Core (review, in-app update) and GameAnalytics (the "GameAnalytics" channel).
        GooglePlayCoreManager playCore = GooglePlayCoreManager.getInstance();
        ServiceLocator.getModuleRegistry().register("nf_google_play_core_lib", playCore);
        playCore.Init(this);
        new NFGameAnalytics().Init(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FirebaseManager.instance == null) {
            FirebaseManager.instance = new FirebaseManager();
            ServiceLocator.getModuleRegistry().register("nf_firebase_lib", FirebaseManager.instance);
        }
        FirebaseManager firebaseManager = FirebaseManager.instance;
        if (firebaseManager.mActivity == null) {
            firebaseManager.mActivity = this;
        }
        // NFNotification keeps the first subscriber, so this binding holds only if no other
        // receiver took Firebase_onEvent earlier.
        NFNotification.Subscribe(EventName.Firebase_onEvent, firebaseManager, "onEvent");
        RemoteConfigManager2.activeSession = firebaseManager;
        // When this flag is false, ComponentContainer is initialized manually with the manager's
        // activity.
        boolean collectionEnabled = AppInfo.getMetaBoolean(this, "google_analytics_ssaid_collection_enabled");
        Logger.logDebug3("nf_firebase_lib", "firebase auto init ", Logger.boolToString(collectionEnabled));
        if (!collectionEnabled) {
            ComponentContainer.initialize(firebaseManager.mActivity);
        }
        RemoteConfigHolder configHolder = ServiceLocator.getConfig();
        // The "Other" section is cached in otherObject on first use; with no config an error is
        // logged, it stays null and the timeout falls back below.
        if (configHolder.otherObject == null) {
            JSONObject paramObject = configHolder.config;
            if (paramObject != null) {
                configHolder.otherObject = paramObject.getJSONObject("Other");
            } else {
                Logger.logError("mParaObject is null");
            }
        }
        JSONObject otherObject = configHolder.otherObject;
        int timeout;
        if (otherObject != null) {
            timeout = otherObject.getIntValue("lib_firebase_timeout");
        } else {
            timeout = 0;
        }
        firebaseManager.timeoutSeconds = timeout;
        // A missing key, a missing section or an explicit 0 all give 60 seconds, while
        // lib_firebase_timeout 30 gives 30.
        if (timeout == 0) {
            firebaseManager.timeoutSeconds = 60;
        }
        (firebaseManager.analytics = FirebaseAnalytics.getInstance(firebaseManager.mActivity)).setUserProperty("Channel", AppInfo.getUmengChannel());
        firebaseManager.analytics.setAnalyticsCollectionEnabled(true);
        firebaseManager.analytics.setUserProperty("allow_personalized_ads", "true");
        try {
            // Read first; it decides whether a token is requested once remote config is set up.
            boolean fetchToken = AppInfo.getResourceBoolean(R.bool.lib_firebase_config_token);
            firebaseManager.remoteClient = ComponentContainer.getInstance().get(RemoteConfigComponent.class).get("firebase");
            RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
            // A 10-second minimum fetch interval is used only when Logger.debugEnabled. Otherwise the
            // client default applies.
            if (Logger.debugEnabled) {
                settingsBuilder.setMinimumFetchInterval(10L);
            }
            settingsBuilder.setFetchTimeout(firebaseManager.timeoutSeconds);
            RemoteConfigSettings settings = new RemoteConfigSettings(settingsBuilder);
            RemoteConfigClient remoteConfig = firebaseManager.remoteClient;
            // The fetch task runs on the client's executor with these settings before the
            // remote_config_defaults are applied, a fetch starts and addAdsFromDefaults runs.
            Tasks.call(remoteConfig.executor, new ConfigFetchTask(remoteConfig, settings));
            firebaseManager.remoteClient.setDefaultsAsync(R.xml.remote_config_defaults);
            firebaseManager.fetchConfig();
            firebaseManager.addAdsFromDefaults();
            if (fetchToken) {
                ComponentContainer container = ComponentContainer.getInstance();
                Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.");
                ((ConfigComponent) container.get(ConfigComponentKey.class)).getToken(true).addOnCompleteListener(CompletionHandler.listener);
            }
        } catch (Throwable e) {
            Logger.logError("mFirebaseRemoteConfig==" + firebaseManager.remoteClient);
            NFNotification.PushData(EventName.FB_DATA_LOG, "LogException", e);
            e.printStackTrace();
        }
        // Set even when the remote config setup above failed.
        firebaseManager.ready = true;
        // Runs only when a module is registered as "nf_google_cmp_lib"; each stored preference is
        // sent as its own event only when non-empty, both carrying the stored source.
        if (ServiceLocator.getModuleRegistry().getAdapter("nf_google_cmp_lib") != null) {
            String cmpSource = SettingStore.getStringPref("cmp_pop_source");
            String cmpAction = SettingStore.getStringPref("cmp_pop_status");
            String cmpShow = SettingStore.getStringPref("cmp_pop_show");
            if (!TextUtil.isNullOrEmpty(cmpShow)) {
                Bundle loadBundle = new Bundle();
                loadBundle.putString("result", cmpShow);
                loadBundle.putString("source", cmpSource);
                firebaseManager.logEvent("cmp_pop_show", loadBundle);
            }
            if (!TextUtil.isNullOrEmpty(cmpAction)) {
                Bundle loadBundle = new Bundle();
                loadBundle.putString("action", cmpAction);
                loadBundle.putString("source", cmpSource);
                firebaseManager.logEvent("cmp_pop_status", loadBundle);
            }
        }
    }

    /**
     * Zero, used both as the loop start and as the denial-count threshold.
     */
    public static final int DEFAULT_CODE = 0;
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Collects every permission whose grant result is not PERMISSION_GRANTED, reading
        // permissions and grantResults at the same index.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = DEFAULT_CODE; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        int size = deniedPermissions.size();
        // Any denial takes this branch, and a pending callback waits on. An all-granted or empty
        // result, as on a cancelled request, goes to complete; only a granted one runs the pending
        // callback.
        if (size > DEFAULT_CODE) {
            // Asks PermissionHelper again with a request built by RequestFactory from this class,
            // PermissionAnnotation and the same requestCode.
            PermissionHelper.request(this, RequestFactory.create(
                    getClass(),
                    PermissionAnnotation.class,
                    requestCode), requestCode);
            switch (requestCode) {
                // Request code 99004 also notifies the NFLocation channel with the code and "2" as
                // strings.
                case 99004:
                    NFNotification.PushData(EventName.NFLocation, "Permission", String.valueOf(requestCode), String.valueOf(2));
                    break;
            }
        } else {
            PermissionHelper.complete(this, requestCode);
            // The callback runs once and is then removed, so a repeated result for the same code
            // does nothing further.
            if (grantResults.length > 0 && PermissionHelper.pending.containsKey(requestCode)) {
                PermissionCallback callback = PermissionHelper.pending.get(requestCode);
                callback.onGranted();
                PermissionHelper.pending.remove(requestCode);
            }
        }
        // Sent for both branches, after the helper calls, with only the request code.
        UnityPlayer.UnitySendMessage("Platform","OnRequestPermissionsResult", String.valueOf(requestCode));
    }
}
