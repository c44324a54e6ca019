/*
 * Wraps a remote config client to read typed values, fetch and activate config, and pass the
 * results to Unity and to the ad, analytics and app-update handlers. fetchConfig starts a fetch
 * whose outcome FetchListener reports back, and it also registers a real-time listener that
 * activates pushed updates. Both paths end in notifyConfigUpdated, with activated false after a
 * fetch and true after a real-time activation. notifyConfigUpdated walks every key, sends ad,
 * event, module and splash keys to their handlers, and collects the rest into a list that is sent
 * to Unity. The static activeSession must be set before notifyConfigUpdated does anything, and
 * remoteClient must be set before the getters and fetchConfig do.
 */
package app.firebase;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.analytics.DefaultAdListener;
import app.common.Logger;
import app.common.AppInfo;
import app.common.TextUtil;

import core.ServiceLocator;

import com.carrom.board.multiplayer.pool.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.nf.model.AnalyticsConfig;
import com.nf.notification.NFNotification;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import reflection.ComponentLookup;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.nf.model.FBCData;
import com.nf.model.NFList;

import remoteconfig.ConfigUpdate;
import remoteconfig.ConfigUpdateListener;
import remoteconfig.RemoteConfigClient;
import remoteconfig.ConfigValue;
import remoteconfig.UpdatedKeys;

import configstore.ConfigValues;
import configstore.ConfigStore;
import configstore.ConfigUpdateDispatcher;

import app.platform.AdManager;
import adsupport.UpdateRunnable;

import tracking.AnalyticsCache;

import app.module.ModuleRegistry;

import com.alibaba.fastjson.JSON;

/**
 * Overrides the value getters of DefaultAdListener so that reads come from the remote config
 * store.
 */
public class RemoteConfigManager2 extends DefaultAdListener{

    /**
     * This field is static, so while it is null notifyConfigUpdated returns at once on every
     * instance.
     */
    public static RemoteConfigManager2 activeSession;
    /**
     * Stays null unless assigned from outside this class; while it is null the getters return zero
     * or an empty string and fetchConfig does nothing.
     */
    public RemoteConfigClient remoteClient = null;
    /**
     * Counts failed fetches; FetchListener increments it and refetches while it stays at or below
     * three.
     */
    public int retryCount = 0;
    public int timeoutSeconds = 60;
    public RemoteConfigManager2()
    {
    }

    @Override
    public final double getDouble(String strName)
    {
        if(remoteClient == null)
            return 0.0f;
        // active values take precedence, defaults are the fallback
        ConfigStore store = remoteClient.store;
        ConfigValues activeValues = ConfigStore.readContainer(store.activeCache);
        Double activeValue = null;
        if (activeValues != null) {
            try {
                activeValue = activeValues.configs.getDouble(strName);
            } catch (JSONException e) {
                // A missing key, or one that is not numeric, lands here and falls through to the
                // defaults.
                activeValue = null;
            }
        }
        if (activeValue != null) {
            // Listeners are notified only when the value comes from the active container, not for
            // a default or for the 0.0 fallback.
            store.notifyListeners(strName, ConfigStore.readContainer(store.activeCache));
            return activeValue;
        }
        ConfigValues defaultValues = ConfigStore.readContainer(store.defaultCache);
        Double defaultValue = null;
        if (defaultValues != null) {
            try {
                defaultValue = defaultValues.configs.getDouble(strName);
            } catch (JSONException e) {
            }
        }
        if (defaultValue != null)
            return defaultValue;
        ConfigStore.logMissingValue(strName, "Double");
        return 0.0;
    }

    @Override
    public final long getLong() {
        if(remoteClient == null)
            return 0;
        // active values take precedence, defaults are the fallback
        ConfigStore store = remoteClient.store;
        ConfigValues activeValues = ConfigStore.readContainer(store.activeCache);
        Long activeValue = null;
        if (activeValues != null) {
            try {
                activeValue = activeValues.configs.getLong("app_update_long");
            } catch (JSONException e) {
                activeValue = null;
            }
        }
        if (activeValue != null) {
            store.notifyListeners("app_update_long", ConfigStore.readContainer(store.activeCache));
            return activeValue;
        }
        ConfigValues defaultValues = ConfigStore.readContainer(store.defaultCache);
        Long defaultValue = null;
        if (defaultValues != null) {
            try {
                defaultValue = defaultValues.configs.getLong("app_update_long");
            } catch (JSONException e) {
            }
        }
        if (defaultValue != null)
            return defaultValue;
        ConfigStore.logMissingValue("app_update_long", "Long");
        return 0;
    }

    @Override
    public final String getString() {
        if(remoteClient == null)
            return "";
        // Leaves the whole app_update_info lookup, including any fallback, to the store's own
        // getString.
        return remoteClient.store.getString("app_update_info");
    }

    /**
     * Each call adds one more real-time listener, including the retry calls made by FetchListener,
     * so after three retries four listeners each activate and notify on every pushed update.
     */
    public final void fetchConfig()
    {
        if(remoteClient == null)
            return;
        // Binding the callback to mActivity means Tasks drops it when that activity stops, so no
        // retry or notification follows in that case.
        remoteClient.fetchAndActivate().addOnCompleteListener(mActivity,new FetchListener(this));

        ConfigUpdateListener listener = new ConfigUpdateListener() {
            @Override
            public void onUpdate(@NonNull ConfigUpdate configUpdate) {
                Logger.logDebug3("nf_firebase_lib", "Updated keys: ", Logger.objectToString(((UpdatedKeys)configUpdate).keys));

                // Pushed updates are fetched but not active, so activate runs first; notification
                // follows whether or not activation succeeded, because onComplete is used rather
                // than a success listener.
                remoteClient.activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        notifyConfigUpdated(true);
                    }
                });
            }

            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {
                Logger.logDebug3("nf_firebase_lib", "Updated onError: ", error.toString());
            }
        };
        ConfigUpdateDispatcher dispatcher = remoteClient.updateDispatcher;
        // Holding the dispatcher's lock keeps adding the listener and starting to listen together,
        // with respect to other code that locks the same dispatcher.
        synchronized (dispatcher) {
            dispatcher.listeners.add(listener);
            dispatcher.startListening();
        }
    }

    /**
     * When activated is false, the ad, event, module and app-update handling also runs; when it is
     * true, only the Unity message and splash push take effect.
     */
    public final void notifyConfigUpdated(boolean activated)
    {
        if(activeSession == null)
            return;
        // With auto config off, configList stays null, no keys are walked, and Unity receives an
        // empty string.
        boolean bAutoUpdate= AppInfo.getResourceBoolean(R.bool.lib_firebase_auto_config_list);
        NFList<FBCData> configList = null;
        if(bAutoUpdate)
        {
            configList = new NFList<>();
            HashMap<String, ConfigValue> all = (HashMap<String, ConfigValue>)remoteClient.getAll();
            for (String key : all.keySet())
            {
                // These defaults remain when a key has no ConfigValue, so the entry for that key
                // carries only the key.
                int source = 0;
                String value = "";

                ConfigValue configValue = all.get(key);

                if (configValue != null) {
                    value = configValue.asString();
                    source = configValue.getSource();
                    // The code's own labels log source 1 as local data, source 2 as server data,
                    // and any other value as a default value.
                    Logger.logDebug7("nf_firebase_lib", "RemoteConfig key:", key, ", value:", value, ", source:", (source == 1) ? "本地数据" : ((source == 2) ? "服务器数据" : "默认值"));
                }else{
                    Logger.logDebug3("nf_firebase_lib", "RemoteConfig key:", key);
                }

                // Keys ending in _ad_json or _event_json, MoreGameList and star_favor_splash go to
                // their handlers and are left out of the list sent to Unity; every other key
                // becomes an FBCData entry.
                if(key.endsWith("_ad_json"))
                {
                    // Ad objects are added only on the fetch path, so a real-time update never
                    // adds one.
                    if (!activated)
                        ServiceLocator.getAdHandler().AddAdObject(value);
                }
                else if(key.endsWith("_event_json")){
                    if (!activated) {
                        AnalyticsCache cache = ServiceLocator.getAnalyticsCache();
                        long startTime = System.currentTimeMillis();
                        AnalyticsConfig config = JSON.parseObject(value, AnalyticsConfig.class);
                        // Only configs with Status 1 are applied, and only when the cache already
                        // holds a list for that event name; otherwise nothing is stored.
                        if (config.Status == 1) {
                            config.SetKeyValue();
                            List<AnalyticsConfig> configs = cache.getConfigs(config.EventName);
                            if (configs != null) {
                                // replace the entry with the same event key, else append
                                boolean replaced = false;
                                // Matching on EventKey replaces at most one entry and moves the
                                // new config to the end; for example, with keys [a, b, c], a new b
                                // gives [a, c, b].
                                for (int i = 0; i < configs.size(); i++) {
                                    AnalyticsConfig existing = configs.get(i);
                                    if (Objects.equals(config.EventKey, existing.EventKey)) {
                                        configs.remove(existing);
                                        configs.add(config);
                                        replaced = true;
                                        break;
                                    }
                                }
                                if (!replaced) {
                                    Logger.logDebug3("nf_common_lib", "CheckRemoteConfig add ", config.EventKey);
                                    configs.add(config);
                                }
                            }
                        }
                        Log.i("nf_common_lib_bi", "CheckRemoteConfig = " + (System.currentTimeMillis() - startTime));
                    }
                }
                else if(key.equals("MoreGameList"))
                {
                    if (!activated) {
                        ModuleRegistry registry = ServiceLocator.getModuleRegistry();
                        // Looks up the named class with the registry's adapter map and activity;
                        // the config value itself is not passed.
                        ComponentLookup.find("com.nf.hippo.mutual.HPMutualPush", registry.adapterMap, registry.activity);
                    }
                }
                else if(key.equals("star_favor_splash")){
                    // This branch does not check activated, so it pushes on both the fetch and
                    // real-time paths.
                    NFNotification.PushData("StarFavorSplash", "customize",value);

                }
                else {
                    // Source, type and value are filled only when a ConfigValue exists, so a null
                    // value gives an entry with just mKey.
                    FBCData entry = new FBCData();
                    entry.mKey = key;
                    if(configValue != null) {
                        entry.mSource = source;
                        entry.mDataType = TextUtil.getKeyType(key);
                        entry.mValue = value;
                    }
                    configList.addData(entry);
                }
            }
        }

        // Runs only when debug logging is on and a list was built; the entries are joined without
        // any separator between them.
        if (Logger.debugEnabled && configList != null)
        {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < configList.size(); i++) {
                builder.append("mKey:");
                builder.append(configList.mValue.get(i).mKey);
                builder.append(",mValue:");
                builder.append(configList.mValue.get(i).mValue);
                builder.append(",mSource:");
                builder.append(configList.mValue.get(i).mSource);
            }
            Logger.logDebugTagged("nf_firebase_lib", "FirebaseManager onCallBack :" + builder);
        }
        String data = "";
        if (configList != null)
            data = configList.toString();
        Logger.logDebug3("nf_common_unity_lib", "FireBaseRemoteConfigData", data);
        // Unity always receives this message, even when no keys were collected.
        UnityPlayer.UnitySendMessage("Platform", "FireBaseRemoteConfigData", data);
        if (!activated)
        {
            // A value of 3 runs the ad manager's update on its activity's UI thread, and any other
            // value pushes an appUpdate request instead.
            if(DefaultAdListener.getLongParam() == 3)
            {
                AdManager manager = ServiceLocator.getAdManager();
                manager.activity.runOnUiThread(new UpdateRunnable(manager));
            }
            else
                NFNotification.PushData("GooglePlayCore_customMethod", "appUpdate",null);
        }
    }

    /**
     * Loads ad configs from the bundled defaults XML. It only runs when useAdConfig is set.
     */
    public final void addAdsFromDefaults()
    {
        if(!ServiceLocator.getAdManager().useAdConfig)
            return;
        // Reads the bundled defaults as raw XML rather than through the client, so this works even
        // while remoteClient is null.
        XmlPullParser parser = mActivity.getResources().getXml(R.xml.remote_config_defaults);
        try
        {
            int eventType = parser.getEventType();
            // key/value pairs are joined as "key=split=value&split&"
            StringBuilder sb = new StringBuilder();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if(nodeName.equals("key")){
                            // nextText leaves the parser on the END_TAG, and the parser.next call
                            // below steps past it.
                            sb.append(parser.nextText()).append("=split=");
                        }if(nodeName.equals("value")){
                            sb.append(parser.nextText()).append("&split&");
                        }
                        break;
                }
                parser.next();
                eventType = parser.getEventType();
            }
            // Splitting pairs each key with its value; for example, keys a_ad_json=X and b=Y give
            // "a_ad_json=split=X&split&b=split=Y&split&", and only X is added.
            String[] array = sb.toString().split("&split&");
            for (String string : array) {
                String[] keyValue = string.split("=split=");
                // Unlike notifyConfigUpdated, which checks endsWith, this only requires the key to
                // contain _ad_json; pairs with no value or an empty value are skipped.
                if(keyValue.length < 2 || !keyValue[0].contains("_ad_json") || TextUtils.isEmpty(keyValue[1]))
                    continue;
                ServiceLocator.getAdHandler().AddAdObject(keyValue[1]);
            }
        }
        catch (XmlPullParserException|IOException e){
            // A read or parse error aborts before any ad object is added, because adding happens
            // only after the whole document has been read.
            e.printStackTrace();
        }
    }

}
