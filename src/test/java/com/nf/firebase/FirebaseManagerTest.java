/*
 * Checks how FirebaseManager forwards game events and user properties to analytics, and how ad
 * revenue builds up into total-revenue events, with and without a rule in the shared analytics
 * cache.
 */
package com.nf.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.common.SettingStore;

import com.alibaba.fastjson.JSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.ad.AdInfo;
import com.nf.model.AnalyticsConfig;
import com.nf.util.NFBundle;

import core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseManagerTest {
    /**
     * One ad impression worth the given revenue, from a fixed platform and unit.
     */
    private static AdInfo paid(double revenue) {
        AdInfo info = new AdInfo();
        info.mRevenue = revenue;
        info.mAdPlatform = "admob";
        info.adUnitId = "unit-1";
        return info;
    }

    @Test
    public void gameEventsAndUserPropertiesReachAnalytics() {
        FirebaseManager manager = FirebaseStart.firebase();
        assertTrue(ServiceLocator.getAnalytics() == manager);
        NFBundle bundle = NFBundle.create("level", "3");
        // The bundle's key "level" becomes a parameter of the "level_end" event; onStringEvent
        // sets a user property.
        ServiceLocator.getAnalytics().onEvent2("level_end", bundle);
        ServiceLocator.getAnalytics().onStringEvent("vip", "gold");

        FirebaseAnalytics analytics = manager.analytics;
        assertEquals("3", analytics.named("level_end").get(0).params.getString("level"));
        assertEquals("gold", analytics.userProperties.get("vip"));
    }

    @Test
    public void revenueWithoutARuleAccumulatesToTotalAt001() {
        FirebaseManager manager = FirebaseStart.firebase();
        // With no rule for Total_Ads_Revenue, revenue adds up toward 0.01.
        ServiceLocator.getAnalyticsCache().configsByEvent.remove("Total_Ads_Revenue");
        manager.onAdInfo(paid(0.004));
        manager.onAdInfo(paid(0.004));
        // Two impressions make 0.008, still under 0.01.
        assertTrue(manager.analytics.named("Total_Ads_Revenue_001").isEmpty());
        manager.onAdInfo(paid(0.004));

        List<FirebaseAnalytics.Event> total = manager.analytics.named("Total_Ads_Revenue_001");
        assertEquals(1, total.size());
        // The third makes 0.012, which is sent as the value.
        assertEquals(0.012, total.get(0).params.getDouble("value"), 1e-6);
        // After sending, the stored running total is 0.
        assertEquals(0f, SettingStore.getPreferences().getFloat("TaichiTroasCache", -1f), 0f);
        Bundle impression = manager.analytics.named("Ad_Impression_Revenue").get(2).params;
        assertEquals("unit-1", impression.getString("ad_unit_name"));
        // Each impression is also logged on its own as Ad_Impression_Revenue, three in all, and
        // none as "ad_impression".
        assertEquals(3, manager.analytics.named("Ad_Impression_Revenue").size());
        assertTrue(manager.analytics.named("ad_impression").isEmpty());
    }

    @Test
    public void revenueWithARuleGoesThroughTheTrackerThresholds() {
        FirebaseManager manager = FirebaseStart.firebase();
        // A rule with FirebaseValue [0.05] replaces the default and sends under the _005 suffix.
        AnalyticsConfig rule = JSON.parseObject("{\"EventName\":\"Total_Ads_Revenue\",\"TimeType\":103,\"FirebaseValue\":\"[0.05]\",\"Status\":1}", AnalyticsConfig.class);
        rule.SetKeyValue();
        List<AnalyticsConfig> rules = new ArrayList<>();
        rules.add(rule);
        ServiceLocator.getAnalyticsCache().configsByEvent.put("Total_Ads_Revenue", rules);
        manager.onAdInfo(paid(0.04));
        manager.onAdInfo(paid(0.04));
        // After 0.08 nothing is sent yet; after the third impression one event carries 0.12, and
        // none goes under _001.
        assertTrue(manager.analytics.named("Total_Ads_Revenue_005").isEmpty());
        manager.onAdInfo(paid(0.04));

        assertEquals(0.12, manager.analytics.named("Total_Ads_Revenue_005").get(0).params.getDouble("value"), 1e-6);
        assertTrue(manager.analytics.named("Total_Ads_Revenue_001").isEmpty());
        // The cache is shared through ServiceLocator, so the rule is removed to keep it from
        // reaching other tests.
        ServiceLocator.getAnalyticsCache().configsByEvent.remove("Total_Ads_Revenue");
    }
}
