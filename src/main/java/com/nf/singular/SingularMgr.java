/*
 * Connects the ad listener framework to the Singular SDK. Init reads the key, the secret and an
 * OAID flag from config, then initializes Singular with the activity. onAdEvent handles only
 * AdRevenue events: it fills the adData of a pooled SingularData, reports it through
 * Singular.adRevenue, then empties it and returns it to the pool. onEventName forwards plain event
 * names to Singular.event.
 */
package com.nf.singular;

import app.common.AppInfo;
import app.common.Logger;
import app.common.TextUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import core.ServiceLocator;

import com.nf.ad.data.AdRevenueData;
import com.nf.notification.NFNotification;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import app.analytics.AdListenerBase;

import app.events.AdEvent;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;

import pool.PoolRegistry;

public class SingularMgr extends AdListenerBase {
    @SuppressLint("StaticFieldLeak")
    public static SingularMgr instance;

    public SingularMgr() {
        LogVersionName("nf_singular_lib", "com.nf.singular.BuildConfig");
    }

    @Override
    public final void Init(Activity act) {
        this.mActivity = act;
        String sdk_key = ServiceLocator.getConfig().getValue("lib_singular_key");
        String sdk_secret = ServiceLocator.getConfig().getValue("lib_singular_secret");
        // Without both values, Singular is not initialized, but mActivity has already been stored.
        if (TextUtil.isNullOrEmpty(sdk_key) || TextUtil.isNullOrEmpty(sdk_secret)) {
            Log.e("nf_singular_lib", "sdk_key or sdk_secret is null");
            return;
        }
        SingularConfig config = new SingularConfig(sdk_key, sdk_secret);
        config.withGlobalProperty("app_version", AppInfo.getVersionName(), true);
        String sdk_OAID = ServiceLocator.getConfig().getValue("lib_singular_OAID");
        int OAID = 0;
        // A missing, empty or non-numeric value leaves OAID collection off, and only 1 turns it on.
        if (sdk_OAID != null) {
            try {
                OAID = Integer.parseInt(sdk_OAID);
            } catch (NumberFormatException e) {
                OAID = 0;
            }
        }
        // Only the exact number 1 turns OAID on, so "1" enables it while "2" or "yes" leave it
        // off.
        if (OAID == 1) {
            config.withOAIDCollection();
        }
        Singular.init(mActivity, config);
    }


    @Override
    public final void onAdEvent(AdEvent data) {
        // Any other event type is ignored; the cast relies on "AdRevenue" events being
        // AdRevenueData.
        if (Objects.equals(data.eventType, "AdRevenue")) {
            AdRevenueData adRevenueData = (AdRevenueData) data;
            // adData is filled through JSONObject put calls and must start empty, which the
            // clearing step below ensures for the next user.
            SingularData builder = PoolRegistry.acquire(SingularData.class);
            String adPlatform = adRevenueData.adPlatform;
            String currency = adRevenueData.currency;
            double revenue = adRevenueData.revenue;
            try {
                // put throws for a NaN or infinite revenue; the remaining keys are then skipped,
                // but the report is still sent.
                builder.adData.put("ad_platform", adPlatform);
                builder.adData.put("ad_currency", currency);
                builder.adData.put("ad_revenue", revenue);
                // "r" and "pcc" repeat the revenue and currency under short keys.
                builder.adData.put("r", revenue);
                builder.adData.put("pcc", currency);
                builder.adData.put("is_admon_revenue", true);
                builder.adData.put("is_revenue_event", true);
                builder.adData.put("ad_mediation_platform", adPlatform);
            } catch (JSONException e) {
                Log.e("nf_singular_lib", "Error in constructing ad data" + e);
            }

            // The optional fields are set only when they are non-empty, while the network name is
            // always set.
            if (!TextUtil.isNullOrEmpty(adRevenueData.adUnitId))
                builder.adData.withAdUnitId(adRevenueData.adUnitId);
            if (!TextUtil.isNullOrEmpty(adRevenueData.adGroupId))
                builder.adData.withAdGroupId(adRevenueData.adGroupId);
            builder.adData.withNetworkName(adRevenueData.networkName);
            if (!TextUtil.isNullOrEmpty(adRevenueData.adType))
                builder.adData.withAdType(adRevenueData.adType);
            if (!TextUtil.isNullOrEmpty(adRevenueData.impressionId))
                builder.adData.withImpressionId(adRevenueData.impressionId);
            if (!TextUtil.isNullOrEmpty(adRevenueData.adPlacementName))
                builder.adData.withAdPlacementName(adRevenueData.adPlacementName);
            if (Logger.debugEnabled) {
                Logger.logDebugTagged("nf_singular_lib", builder.adData.toString());
            }
            Singular.adRevenue(builder.adData);
            // Clear the pooled ad data before returning it to the pool
            try {
                // Removing keys through the key iterator empties the JSON object in place.
                Iterator<String> iterator = builder.adData.keys();
                while (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
            } catch (Exception e) {
                Logger.logWarn("nf_singular_lib", e.getMessage());
                // A failure to clear is logged and pushed as a notification, and the builder is
                // still released.
                NFNotification.PushData("Firebase_Data_Log", "LogException", e);
            }
            PoolRegistry.release(builder);
        }
    }

    @Override
    public final void onEventName(String env_name) {
        // Sends only the event name, with no attributes.
        Singular.event(env_name);
    }
}
