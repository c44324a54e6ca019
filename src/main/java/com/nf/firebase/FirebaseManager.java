/*
 * Forwards analytics events to Firebase Analytics and turns ad impressions into revenue events.
 * onEvent picks the event's shape from its type string. onAdInfo builds an impression bundle, logs
 * it, and then handles revenue in one of two ways: it accumulates small revenue in preferences
 * until the total reaches one cent, or it hands each value to the AnalyticsTracker as the remote
 * configs direct. Every path ends in logEvent, which drops the send while analytics is null. The
 * analytics cache's state field memoises whether a Total_Ads_Revenue config exists.
 */
package com.nf.firebase;

import app.common.Logger;
import app.common.SettingStore;
import app.common.TextUtil;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import app.firebase.RemoteConfigManager2;

import core.ServiceLocator;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.ad.AdInfo;
import com.nf.event.NFEvent;
import com.nf.model.AnalyticsConfig;
import com.nf.util.NFBundle;

import java.util.List;

import tracking.AnalyticsCache;

public class FirebaseManager extends RemoteConfigManager2 {
    @SuppressLint("StaticFieldLeak")
    public static FirebaseManager instance;
    public FirebaseAnalytics analytics;

    public FirebaseManager() {
        LogVersionName("nf_firebase_lib", "com.nf.firebase.BuildConfig");
    }
    /**
     * Payload layouts by type: LogEvent_NFBundle has a name at index 0 and an NFBundle at 1;
     * LogEvent_AdInfo has an AdInfo at 0; UserProperty has name and value strings. Any other type
     * is read as a name plus a raw Bundle at index 1.
     */
    private void onEvent(NFEvent dispatchEvent) {
        if (dispatchEvent == null) return;
        if (dispatchEvent.mType.equals("LogEvent_NFBundle")) {
            NFBundle setter = (NFBundle)dispatchEvent.getObject(1);
            // Cloning hands Firebase a separate Bundle, so later changes to the caller's NFBundle
            // do not reach it.
            logEvent(dispatchEvent.getString(0), (Bundle)setter.bundle.clone());
            return;
        }
        if (dispatchEvent.mType.equals("LogEvent_AdInfo")) {
            onAdInfo((AdInfo)dispatchEvent.getObject(0));
            return;
        }
        if (dispatchEvent.mType.equals("UserProperty")) {
            String name = dispatchEvent.getString(0);
            String value = dispatchEvent.getString(1);
            if (analytics != null) analytics.setUserProperty(name, value);
            return;
        }
        logEvent(dispatchEvent.getString(0), (Bundle) dispatchEvent.getObject(1));
    }
    
    @Override
    public final void onAdInfo(AdInfo adInfo) {
        Bundle bundle = new Bundle();
        // Currency is fixed to USD, so mRevenue is reported as a USD amount.
        double value = adInfo.mRevenue;
        bundle.putDouble("value", value);
        bundle.putString("currency", "USD");
        bundle.putString("ad_platform", adInfo.mAdPlatform);
        if (!TextUtil.isNullOrEmpty(adInfo.adSourceName)) {
            bundle.putString("ad_source", adInfo.adSourceName);
        }

        if (!TextUtil.isNullOrEmpty(adInfo.mNetWorkId )) {
            bundle.putString("adNetwork", adInfo.mNetWorkId );
        }
        if (!TextUtil.isNullOrEmpty(adInfo.mFormat)) {
            bundle.putString("ad_format", adInfo.mFormat);
        }
        if (!TextUtil.isNullOrEmpty(adInfo.adUnitId)) {
            bundle.putString("ad_unit_name", adInfo.adUnitId);
        }
        // Both events share the same bundle. Non-admob impressions also go out as ad_impression,
        // while admob ones are sent only as Ad_Impression_Revenue.
        if(!adInfo.mAdPlatform.equals("admob")){
            logEvent("ad_impression",bundle);
        }
        logEvent("Ad_Impression_Revenue",bundle);
        // Cached state: 4 = no revenue config, 5 = revenue config present; other values are resolved here
        AnalyticsCache cache = ServiceLocator.getAnalyticsCache();
        boolean hasRevenueConfig;
        // Once a state has been stored, later impressions decide without calling getConfigs.
        if (cache.state == 4) {
            hasRevenueConfig = false;
        } else if (cache.state == 5) {
            hasRevenueConfig = true;
        } else if (cache.getConfigs("Total_Ads_Revenue") == null) {
            cache.state = 4;
            hasRevenueConfig = false;
        } else {
            cache.state = 5;
            hasRevenueConfig = true;
        }
        if(!hasRevenueConfig) {
            SharedPreferences prefs = SettingStore.getPreferences();
            // Revenue below one cent carries over between impressions as a float under
            // TaichiTroasCache; missing preferences count as 0. Example: 0.004 plus 0.003 stores
            // 0.007; a later 0.005 makes 0.012, which is logged as Total_Ads_Revenue_001 and
            // resets the stored value to 0.
            float cacheValue = (prefs != null ? prefs.getFloat("TaichiTroasCache", 0.0f) : 0.0f);
            // The compound assignment narrows the double sum back to float.
            cacheValue += value;
            if (cacheValue >= 0.01) {
                bundle = new Bundle();
                bundle.putDouble("value", cacheValue);
                bundle.putString("currency", "USD");
                logEvent("Total_Ads_Revenue_001", bundle);
                SettingStore.putFloatPref("TaichiTroasCache", 0.0f);
            } else {
                SettingStore.putFloatPref("TaichiTroasCache", cacheValue);
            }
            return;
        }
        AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
        List<AnalyticsConfig> configs = ServiceLocator.getAnalyticsCache().getConfigs("Total_Ads_Revenue");
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                AnalyticsConfig config = configs.get(i);
                // Only configs with Status 1 and TimeType 103 receive the value, and each is
                // recorded twice, with 1 and then 2 as the second argument.
                if (config.Status == 1 && config.TimeType == 103) {
                    tracker.recordRevenue(config,1, value);
                    tracker.recordRevenue(config,2, value);
                }
            }
        }

    }

    @Override
    public final void onStringEvent(String key, String value){
        if (analytics != null) analytics.setUserProperty(key, value);
    }

    /**
     * params may be null. The debug lines are written even when analytics is not yet set, so they
     * show attempted sends.
     */
    public final void logEvent(final String eventName, final Bundle params) {
        if (Logger.debugEnabled) {
            if (params != null) {
                Logger.logDebug5("nf_firebase_lib", "logEventNoRun1 eventName=", eventName, " ; params=", (Logger.debugEnabled ? params.toString() : ""));
            } else {
                Logger.logDebug3("nf_firebase_lib", "logEventNoRun2 eventName=", eventName);
            }
        }
        if(analytics != null)analytics.logEvent(eventName, params);
    }
    @Override
    public final void onEventName(String eventName) {
        // Sends an event with no parameters.
        logEvent(eventName, null);
    }
    @Override
    public final void onEvent2( String type, NFBundle setter) {
        logEvent(type, (Bundle)setter.bundle.clone());
    }
}
