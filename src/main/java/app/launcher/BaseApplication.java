/*
 * Sets up process-wide state when the application starts. It fills the shared context holders and
 * reads an encoded JSON config, first from an asset and then from a raw resource. It groups the
 * config's analytics entries by event name in the shared cache and records the first-open time. If
 * the config cannot be read from either source, or parses to null, startup stops with a
 * RuntimeException. Application.onCreate runs before any activity, so the first-open time is
 * stored before LauncherActivity uses it to count running days.
 */
package app.launcher;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.analytics.AnalyticsTracker;
import app.common.AppInfo;
import app.common.ConfigReader;
import app.common.Logger;
import app.common.SettingStore;
import core.ServiceLocator;
import tracking.AnalyticsCache;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.platform.RemoteConfigHolder;

import com.carrom.board.multiplayer.pool.R;
import com.nf.model.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Each holder is filled only while empty. LauncherActivity.onCreate applies the same rule,
        // so whichever runs first sets the value.
        if (SettingStore.appContext == null) {
            SettingStore.appContext = this;
        }
        if (AppInfo.context == null) {
            AppInfo.context = this;
        }
        // From API 28, processes sharing WebView data need distinct data directories. Using the
        // process name as the suffix gives each process its own.
        if (Build.VERSION.SDK_INT >= 28) {
            WebView.setDataDirectorySuffix(Application.getProcessName());
        }
        RemoteConfigHolder remoteConfigHolder = ServiceLocator.getConfig();
        // Cleared first so that the raw-resource fallback below runs unless every step of the
        // asset read succeeds.
        remoteConfigHolder.configLoaded = false;
        try {
            String configString = ConfigReader.readAssetText(this, AppInfo.getResourceString(R.string.lib_google_config_name));
            if (TextUtils.isEmpty(configString)) {
                throw new RuntimeException("ConfigJson parse error content is empty");
            }
            // The stored config has one extra character at index 10 and at the end
            remoteConfigHolder.config = JSON.parseObject(ServiceLocator.decode(configString.substring(0, 10) + configString.substring(11, configString.length() - 1)));
            // Set only after the parse succeeds. Any exception above leaves it false, including a
            // string under 12 characters, where substring(11, length - 1) gets bad bounds. For
            // example, a 20-character string keeps indices 0–9 and 11–18, which is 18 characters.
            remoteConfigHolder.configLoaded = true;
        } catch (Exception e) {
            Log.e("ConfigJson parse error:", e.getMessage());
        }
        // The fallback applies the same trimming and decoding to the raw config. Here a failure is
        // rethrown, so the app stops instead of running with no config.
        if (!remoteConfigHolder.configLoaded) {
            Logger.logWarning("ConfigJson parse try goto raw find config file.");
            try {
                String configString = ConfigReader.readRawConfig(this);
                if (TextUtils.isEmpty(configString)) {
                    throw new RuntimeException("ConfigJson parse error content is empty");
                }
                remoteConfigHolder.config = JSON.parseObject(ServiceLocator.decode(configString.substring(0, 10) + configString.substring(11, configString.length() - 1)));
            } catch (Exception e) {
                Log.e("ConfigJson parse error:", e.getMessage());
                throw new RuntimeException("ConfigJson parse error:" + e);
            }
        }
        // The fallback path never sets configLoaded, so this check is what catches a parse that
        // yielded no object.
        if (remoteConfigHolder.config == null) {
            throw new RuntimeException("ConfigJson parse error is null");
        }
        AnalyticsCache instance = ServiceLocator.getAnalyticsCache();
        if (ServiceLocator.getConfig().config != null) {
            JSONObject config = ServiceLocator.getConfig().config.getJSONObject("RemoteConfigs");
            if (config != null) {
                // Each value under RemoteConfigs is itself a JSON string parsed into an
                // AnalyticsConfig. Entries with the same EventName share one list in
                // configsByEvent.
                for (String key : config.keySet()) {
                    String configJson = config.getString(key);
                    AnalyticsConfig conf = JSON.parseObject(configJson, AnalyticsConfig.class);
                    conf.SetKeyValue();
                    if (instance.configsByEvent.containsKey(conf.EventName)) {
                        List<AnalyticsConfig> list = instance.configsByEvent.get(conf.EventName);
                        list.add(conf);
                    } else {
                        List<AnalyticsConfig> list = new ArrayList<>();
                        list.add(conf);
                        instance.configsByEvent.put(conf.EventName, list);
                    }
                    if (conf.TimeType == 101) {
                        instance.timedConfigs.add(conf);
                    }
                }
            }
        } else {
            Log.e("nf_common_lib", "mAdSceneObject is null");
        }
        AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
        // A stored 0 means no first open has been recorded yet. Later launches therefore keep the
        // original time, which running-day counting starts from.
        if(SettingStore.getLongPref("first_open_time")==0){
            SettingStore.putLongPref("first_open_time",System.currentTimeMillis());
        }
        tracker.lastTickTime = System.currentTimeMillis();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
