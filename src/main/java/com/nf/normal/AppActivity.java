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

import com.applovin.exoplayer2.b0_2;
import com.carrom.board.multiplayer.pool.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nf.firebase.FBCrashlytics;
import com.nf.firebase.FirebaseManager;
import com.nf.notification.EventName;
import com.nf.notification.NFNotification;
import com.nf.pay.GooglePayService;
import com.nf.singular.SingularMgr;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import json.JsonObject;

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

/**
 * Unity host activity. It wires ads, Singular, Crashlytics, payments and Firebase, and forwards
 * results to the Unity "Platform" object.
 */
public class AppActivity extends MainUnityActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unity receives "requestCode|resultCode", e.g. "1001|-1" for RESULT_OK.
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
        AdListenerImpl adListener = new AdListenerImpl();
        AdMobAdapter2.getInstance().setListener(adListener);
        AdMobAdapter2.getInstance().Init(this);
        // Created and registered only once per process. Init still runs on every call.
        if (SingularMgr.sInstance == null) {
            SingularMgr.sInstance = new SingularMgr();
            ServiceLocator.getInstance().register("nf_singular_lib", SingularMgr.sInstance);
        }
        SingularMgr.sInstance.Init(this);
        if (FBCrashlytics.sInstance == null) {
            FBCrashlytics.sInstance = new FBCrashlytics();
        }
        FBCrashlytics fbCrashlytics = FBCrashlytics.sInstance;
        // The first activity is kept. Later activities do not replace it.
        if (fbCrashlytics.mActivity == null) {
            fbCrashlytics.mActivity = this;
        }
        try {
            // The flag is set before the work, so a failure below is not retried on a later call.
            if (!fbCrashlytics.isInit) {
                fbCrashlytics.isInit = true;
                // When this manifest flag is false, components are initialized by hand here.
                if (!AppInfo.getMetaBoolean(this, "firebase_performance_collection_enabled")) {
                    Logger.logDebugTagged("nf_firebase_crashlytics_lib", "firebase auto init false set init");
                    ComponentContainer.initialize(fbCrashlytics.mActivity);
                }
                (fbCrashlytics.firebaseCrashlytics = FirebaseCrashlytics.getInstance()).setCrashlyticsCollectionEnabled(true);
                // Subscribe keeps the first handler for an event, so an earlier FB_DATA_LOG
                // subscriber stays in place.
                NFNotification.Subscribe(EventName.FB_DATA_LOG, fbCrashlytics, "onDataLogEvent");
                fbCrashlytics.log("Activity created");
                fbCrashlytics.afterInit();
            }
        } catch (Exception e) {
            // If nothing is subscribed to FB_DATA_LOG, this only logs a warning.
            NFNotification.PushData(EventName.FB_DATA_LOG, "LogException", e);
        }
        PaymentCallback paymentCallback = new PaymentCallback();
        GooglePayService.getInstance().listener = paymentCallback;
        GooglePayService.getInstance().Init(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b0_2 sessionHandle = b0_2.q;
        if (FirebaseManager.sInstance == null) {
            FirebaseManager.sInstance = new FirebaseManager();
            ServiceLocator.getInstance().register("nf_firebase_lib", FirebaseManager.sInstance);
        }
        FirebaseManager firebaseManager = FirebaseManager.sInstance;
        if (firebaseManager.mActivity == null) {
            firebaseManager.mActivity = this;
        }
        NFNotification.Subscribe(EventName.Firebase_onEvent, firebaseManager, "onEvent");
        RemoteConfigManager2.activeSession = sessionHandle;
        boolean collectionEnabled = AppInfo.getMetaBoolean(this, "google_analytics_ssaid_collection_enabled");
        Logger.logDebug3("nf_firebase_lib", "firebase auto init ", Logger.boolToString(collectionEnabled));
        if (!collectionEnabled) {
            ComponentContainer.initialize(firebaseManager.mActivity);
        }
        RemoteConfigHolder configHolder = ServiceLocator.getParamConfig();
        // "Other" is looked up once and cached on the holder. With a null paramObject it stays
        // null and the timeout falls back to 60.
        if (configHolder.otherObject == null) {
            JsonObject paramObject = configHolder.paramObject;
            if (paramObject != null) {
                configHolder.otherObject = paramObject.getJsonObject("Other");
            } else {
                Logger.logError("mParaObject is null");
            }
        }
        JsonObject otherObject = configHolder.otherObject;
        int timeout;
        if (otherObject != null) {
            timeout = otherObject.getIntValue("lib_firebase_timeout");
        } else {
            timeout = 0;
        }
        firebaseManager.timeoutSeconds = timeout;
        // A zero timeout, including the case where "Other" is absent, becomes 60 seconds.
        if (timeout == 0) {
            firebaseManager.timeoutSeconds = 60;
        }
        (firebaseManager.firebaseAnalytics = FirebaseAnalytics.getInstance(firebaseManager.mActivity)).setUserProperty("Channel", AppInfo.getUmengChannel());
        firebaseManager.firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseManager.firebaseAnalytics.setUserProperty("allow_personalized_ads", "true");
        try {
            boolean fetchToken = AppInfo.getResourceBoolean(R.bool.lib_firebase_config_token);
            firebaseManager.remoteConfig = ComponentContainer.getInstance().get(RemoteConfigComponent.class).get("firebase");
            RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
            // A 10-second minimum fetch interval is used only when Logger.debugEnabled. Otherwise the
            // client default applies.
            if (Logger.debugEnabled) {
                settingsBuilder.setMinimumFetchInterval(10L);
            }
            settingsBuilder.setFetchTimeout(firebaseManager.timeoutSeconds);
            RemoteConfigSettings settings = new RemoteConfigSettings(settingsBuilder);
            RemoteConfigClient remoteConfig = firebaseManager.remoteConfig;
            Tasks.call(remoteConfig.executor, new ConfigFetchTask(remoteConfig, settings));
            firebaseManager.remoteConfig.fetchConfig();
            firebaseManager.applyRemoteConfig();
            firebaseManager.applyDefaults();
            if (fetchToken) {
                ComponentContainer container = ComponentContainer.getInstance();
                Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.");
                ((ConfigComponent) container.get(ConfigComponentKey.class)).getToken(true).addOnCompleteListener(CompletionHandler.listener);
            }
        } catch (Throwable e) {
            // Any Throwable from the remote config setup is logged and reported. Startup
            // continues.
            Logger.logError("mFirebaseRemoteConfig==" + firebaseManager.remoteConfig);
            NFNotification.PushData(EventName.FB_DATA_LOG, "LogException", e);
            e.printStackTrace();
        }
        // Set even when the remote config setup above failed.
        firebaseManager.initialized = true;
        // CMP events are logged only when that library is registered. Each one is logged only when
        // its stored value is non-empty. Both events share the same source.
        if (ServiceLocator.getInstance().get("nf_google_cmp_lib") != null) {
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

    public static final int DEFAULT_CODE = 0;
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = DEFAULT_CODE; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        int size = deniedPermissions.size();
        // Any denial takes this branch. An all-granted or empty result, as on a cancelled request,
        // goes to complete.
        if (size > DEFAULT_CODE) {
            PermissionHelper.request(this, RequestFactory.create(
                    getClass(),
                    PermissionAnnotation.class,
                    requestCode), requestCode);
            if (PermissionHelper.pending.containsKey(requestCode)) {
                PermissionCallback callback = PermissionHelper.pending.get(requestCode);
                callback.onGranted();
                // Removed after running, so a pending callback fires at most once.
                PermissionHelper.pending.remove(requestCode);
            }
            switch (requestCode) {
                case 99004:
                    // Request 99004 pushes "99004" and "2" to NFLocation.
                    NFNotification.PushData(EventName.NFLocation, "Permission", String.valueOf(requestCode), String.valueOf(2));
                    break;
            }
        } else {
            PermissionHelper.complete(this, requestCode);
        }
        String message = String.valueOf(requestCode);
        // Unity always gets only the request code, whatever the outcome.
        UnityPlayer.UnitySendMessage("Platform","OnRequestPermissionsResult", message);
    }
}
