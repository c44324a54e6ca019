/*
 * Drives AnalyticsTracker.onEventTick and recordRevenue with rules parsed from JSON into the
 * shared AnalyticsCache, and checks the name=value pairs a test sink receives. setUp clears the
 * cache, the preferences and the tracker's pending bundles, then registers the sink under
 * "nf_firebase_lib". The cases cover exact count thresholds, time units, retention days, ecpm
 * conditions, revenue totals and queuing while the sink is not ready.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.SettingStore;

import com.alibaba.fastjson.JSON;
import com.nf.model.AnalyticsConfig;
import com.nf.util.NFBundle;

import core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tracking.AnalyticsCache;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    /** The analytics sink as the tracker finds it: the adapter registered as "nf_firebase_lib". */
    static class Sink extends DefaultAdListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onEvent2(String name, NFBundle bundle) {
            // Reads "value" first and falls back to "nf_value", so events carrying either key are
            // recorded the same way.
            Object value = bundle.bundle.containsKey("value") ? bundle.bundle.get("value") : bundle.bundle.get("nf_value");
            events.add(name + "=" + value);
        }
    }

    /**
     * Tracker and cache come from ServiceLocator and are shared with the code under test, so setUp
     * must reset them before each case.
     */
    private final AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
    private final AnalyticsCache cache = ServiceLocator.getAnalyticsCache();
    private final Sink sink = new Sink();

    @Before
    public void setUp() {
        cache.configsByEvent.clear();
        cache.values.clear();
        // the preferences object is cached for the process, so earlier tests' counters are in it
        SettingStore.getPreferences().edit().clear().commit();
        tracker.pendingBundles.clear();
        tracker.cachedReady = false;
        sink.ready = true;
        ServiceLocator.getModuleRegistry().register("nf_firebase_lib", sink);
    }

    private AnalyticsConfig rule(String json) {
        AnalyticsConfig config = JSON.parseObject(json, AnalyticsConfig.class);
        config.SetKeyValue();
        // The rule is appended to the list for its event name, which is created on first use, so
        // several rules for one event accumulate.
        cache.configsByEvent.computeIfAbsent(config.EventName, k -> new ArrayList<>()).add(config);
        return config;
    }

    @Test
    public void aPlainCountFiresOnlyAtItsExactThresholdAndOnce() {
        rule("{\"EventName\":\"GameEnd\",\"TimeType\":100,\"FirebaseValue\":\"[2,3]\"}");
        rule("{\"EventName\":\"RvShow\",\"TimeType\":100,\"FirebaseValue\":\"[2]\"}");
        // Four ticks of 1 take the count through 1, 2, 3 and 4. Only 2 and 3 are thresholds,
        // giving GameEnd2n=2 and GameEnd3n=3, and the stored counter ends at 4.
        for (int i = 0; i < 4; i++) {
            tracker.onEventTick("GameEnd", 1, 0, 0);
        }
        // a count that jumps past its threshold does not fire
        tracker.onEventTick("RvShow", 3, 0, 0);

        assertEquals(List.of("GameEnd2n=2", "GameEnd3n=3"), sink.events);
        assertEquals(4L, SettingStore.getLongPref("GameEnd").longValue());
    }

    @Test
    public void timeThresholdsAreMinutesForOnlineAndSecondsForAdsTime() {
        rule("{\"EventName\":\"Online\",\"TimeType\":100,\"FirebaseValue\":\"[5]\"}");
        rule("{\"EventName\":\"AdsTime\",\"TimeType\":101,\"FirebaseValue\":\"[30]\"}");
        // Online's 5 is minutes (300000 ms) and AdsTime's 30 is seconds (30000 ms). 299999 is
        // below the first, and exactly 30000 does not fire the second. The next ticks take the
        // totals to 300001 and 30001, and each then sends its threshold in milliseconds. The daily
        // AdsTime rule has "Day" in its name.
        tracker.onEventTick("Online", 299_999, 0, 0);
        tracker.onEventTick("AdsTime", 30_000, 0, 0);
        assertTrue(sink.events.isEmpty());

        tracker.onEventTick("Online", 2, 0, 0);
        tracker.onEventTick("AdsTime", 1, 0, 0);
        assertEquals(List.of("Online5m=300000", "AdsTimeDay30s=30000"), sink.events);
    }

    @Test
    public void retentionFiresOnItsExactDayWithoutCounting() {
        rule("{\"EventName\":\"Retention\",\"TimeType\":100,\"FirebaseValue\":\"[1,3]\"}");
        // Retention ticks carry the day number rather than adding to a count: day 2 matches
        // nothing, and day 3 fires each time it arrives.
        tracker.onEventTick("Retention", 2, 0, 0);
        tracker.onEventTick("Retention", 3, 0, 0);
        tracker.onEventTick("Retention", 3, 0, 0);

        assertEquals(List.of("Retention3d=3", "Retention3d=3"), sink.events);
    }

    @Test
    public void anEcpmRuleCountsOnlyEventsWhoseValuePasses() {
        rule("{\"EventName\":\"IntShow\",\"TimeType\":100,\"ConditionType\":50401,\"Evaluator\":\"ecpm>=0.5\",\"FirebaseValue\":\"[1]\"}");
        // 0.4 fails ecpm>=0.5, so the tick is not counted at all; 0.6 passes and becomes count 1.
        tracker.onEventTick("IntShow", 1, 0, 0.4);
        assertTrue(sink.events.isEmpty());
        tracker.onEventTick("IntShow", 1, 0, 0.6);
        assertEquals(List.of("IntShowEcpm0_5e1n=1"), sink.events);
    }

    @Test
    public void aRevenueThresholdSendsTheTotalAndResetsIt() {
        AnalyticsConfig revenue = rule("{\"EventName\":\"Total_Ads_Revenue\",\"TimeType\":103,\"FirebaseValue\":\"[0.01]\"}");
        // The running totals are 0.006, 0.012 and 0.018. Only the third passes 0.01, so the whole
        // 0.018 is sent.
        tracker.recordRevenue(revenue, 1, 0.006);
        tracker.recordRevenue(revenue, 1, 0.006);
        assertTrue(sink.events.isEmpty());

        tracker.recordRevenue(revenue, 1, 0.006);
        assertEquals(1, sink.events.size());
        String[] sent = sink.events.get(0).split("=");
        assertEquals("Total_Ads_Revenue_001", sent[0]);
        assertEquals(0.018, Double.parseDouble(sent[1]), 1e-6);
        assertEquals(0f, SettingStore.getPreferences().getFloat("TaichiTroasCache", -1f), 0f);
    }

    @Test
    public void eventsWaitUntilTheSinkIsReadyThenTheTimerSendsOnePerTick() {
        sink.ready = false;
        rule("{\"EventName\":\"GameEnd\",\"TimeType\":100,\"FirebaseValue\":\"[1,2]\"}");
        tracker.onEventTick("GameEnd", 1, 0, 0);
        tracker.onEventTick("GameEnd", 1, 0, 0);
        // While the sink is not ready, both threshold hits are held in pendingBundles.
        assertEquals(2, tracker.pendingBundles.size());
        assertTrue(sink.events.isEmpty());

        sink.ready = true;
        OnlineTimerTask timer = new OnlineTimerTask(tracker);
        // Each timer run sends one pending bundle, oldest first.
        timer.run();
        assertEquals(List.of("GameEnd1n=1"), sink.events);
        timer.run();
        assertEquals(List.of("GameEnd1n=1", "GameEnd2n=2"), sink.events);
    }
}
