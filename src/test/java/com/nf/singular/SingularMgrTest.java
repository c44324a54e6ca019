/*
 * Checks that SingularMgr forwards ad revenue and named events to the Singular SDK, and that it
 * starts only when both a key and a secret are configured. setUp clears Singular's recorded
 * config, revenues and events, and makes the config reload from its file. start builds a new
 * SingularMgr, registers it as nf_singular_lib and runs Init.
 */
package com.nf.singular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.nf.ad.data.AdRevenueData;
import com.nf.util.NFBundle;
import com.singular.sdk.Singular;

import core.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pool.PoolRegistry;

@RunWith(RobolectricTestRunner.class)
public class SingularMgrTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.getConfig().otherObject = null; // read again from the config file
        Singular.config = null;
        Singular.adRevenues.clear();
        Singular.events.clear();
    }

    private SingularMgr start() {
        SingularMgr.instance = new SingularMgr();
        // Registered before Init, so that lookups through the module registry find this instance.
        ServiceLocator.getModuleRegistry().register("nf_singular_lib", SingularMgr.instance);
        SingularMgr.instance.Init(activity);
        return SingularMgr.instance;
    }

    @Test
    public void adRevenueFromTheAdLayerReachesSingular() throws Exception {
        start();
        assertEquals("test_singular_key", Singular.config.apiKey);
        // as AdMobAdapter2's paid-event listener hands it over
        AdRevenueData data = AdRevenueData.Create();
        data.eventType = "AdRevenue";
        data.adPlatform = "AdMob";
        data.currency = "USD";
        data.revenue = 0.0015;
        data.adUnitId = "unit-1";
        data.networkName = "admob_net";
        // The holder is pooled: Recycle hands it back after onAdEvent, and data must not be used
        // after that.
        ServiceLocator.getModuleRegistry().<SingularMgr>getAdapter("nf_singular_lib").onAdEvent(data);
        data.Recycle();

        assertEquals(1, Singular.adRevenues.size());
        org.json.JSONObject sent = Singular.adRevenues.get(0);
        assertEquals("AdMob", sent.getString("ad_platform"));
        assertEquals("USD", sent.getString("ad_currency"));
        // Revenue passes through as a double and is compared within 1e-9.
        assertEquals(0.0015, sent.getDouble("ad_revenue"), 1e-9);
        assertEquals("unit-1", sent.getString("ad_unit_id"));
        // the pooled holder goes back empty
        assertFalse(PoolRegistry.acquire(SingularData.class).adData.keys().hasNext());
    }

    @Test
    public void namedEventsReachSingular() {
        start();
        NFBundle bundle = NFBundle.obtain();
        // With sdkType 2, the tracker's dispatch reaches Singular, which records the event name.
        bundle.sdkType = 2;
        bundle.eventName = "level_up";
        ServiceLocator.getAnalyticsTracker().dispatchBundle(bundle);
        assertEquals("level_up", Singular.events.get(0));
    }

    @Test
    public void singularStartsOnlyWithKeyAndSecret() {
        JSONObject other = new JSONObject();
        other.put("lib_singular_key", "k");
        ServiceLocator.getConfig().otherObject = other;
        start();
        // A key without a secret leaves Singular unstarted, so no config is recorded.
        assertNull(Singular.config);
        // an empty OAID setting leaves OAID collection off and Singular still starts
        other.put("lib_singular_secret", "s");
        other.put("lib_singular_OAID", "");
        start();
        // Cleared right after start so that later tests read the file again; the asserts below
        // look only at what Singular recorded.
        ServiceLocator.getConfig().otherObject = null;
        assertEquals("k", Singular.config.apiKey);
        assertFalse(Singular.config.collectOAID);
    }
}
