/*
 * Checks the placement rules AdManager applies before it shows an ad: status, total count,
 * protection time, frequency types, GameCount conditions, cooldown, paired-type swaps and the
 * event channel, plus the retry timing of AdInterface.TryLoadAd. Each rule check builds a fresh
 * AdManager from a JSON placement merged over defaults and asks it to show type 3 at placement
 * "p". Base takes the place of the platform code: it answers CheckConfigAd from the ready flag and
 * records each type it is asked to show.
 */
package com.nf.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import app.common.SettingStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;

import core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The placement rules of com.nf.ad.AdManager, and the load retry of AdInterface. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Static because the static Receiver class appends to it; it holds the type of each event
     * published on the Event_Ad channel.
     */
    static final List<String> events = new ArrayList<>();
    /**
     * Statuses handed to the listener's OnVideoAdReward, which is where a refused show is
     * reported.
     */
    final List<Integer> failed = new ArrayList<>();
    /**
     * Types that reached Base.ShowConfigAd, in call order.
     */
    final List<Integer> shown = new ArrayList<>();
    /**
     * What Base.CheckConfigAd answers; the paired-type test switches it to see when a swap
     * happens.
     */
    boolean ready = true;
    AdManager m;

    class Base extends AdBase {
        @Override
        public boolean CheckConfigAd(AdParam p) {
            return ready;
        }

        @Override
        public void ShowConfigAd(AdParam p) {
            shown.add(p.mType);
        }
    }

    /**
     * NFNotification.Subscribe reaches onAd by its name, so the method can stay private.
     */
    static class Receiver {
        private void onAd(NFEvent e) {
            events.add(e.mType);
        }
    }

    @Before
    public void setUp() {
        Base base = new Base();
        base.Init();
        base.setListener(new AdListener() {
            public void OnVideoAdReward(AdInfo info) {
                failed.add(info.mStatus);
            }

            public void AdStatusListen(AdInfo info) {
            }
        });
        // Base is registered under "nf_ad_lib" and set on the shared handler, so both the registry
        // and the handler reach the same Base.
        ServiceLocator.getModuleRegistry().register("nf_ad_lib", base);
        ServiceLocator.getAdHandler().mAdBase = base;
        // The shared AdManager's flag decides whether placement rules apply, even for the separate
        // managers built here.
        ServiceLocator.getAdManager().useAdConfig = true;
        m = new AdManager();
        m.mAdBase = base;
    }

    /**
     * Rules are written as a leading comma plus JSON pairs, e.g. ",\"Total\":2"; substring(1)
     * drops the comma, and putAll lets each key override the defaults, so Status 0 replaces Status
     * 1 and Total 2 replaces 9999.
     */
    void place(String rules) {
        JSONObject o = JSON.parseObject("{\"CpPlaceId\":\"p\",\"AdType\":3,\"AdIdx\":\"1\",\"Status\":1,\"Total\":9999}");
        o.putAll(JSON.parseObject("{" + rules.substring(1) + "}"));
        m.AddAdObject(o.toJSONString());
    }

    boolean show(int type, int value, int game) {
        AdParam p = AdParam.Create();
        p.mType = type;
        p.mCpPlaceId = "p";
        p.mValue = value;
        p.mGameCount = game;
        return m.ShowConfigAd(p);
    }

    /**
     * Uses a new AdManager each time so placements from earlier calls are gone, while counts
     * stored in preferences remain.
     */
    boolean allowed(String rules, int value, int game) {
        m = new AdManager();
        m.mAdBase = ServiceLocator.getAdHandler().mAdBase;
        place(rules);
        return show(3, value, game);
    }

    @Test
    public void statusTotalAndItsStoredCount() {
        // Status 0 refuses the show, and the listener receives status 2.
        assertFalse(allowed(",\"Status\":0", 0, 0));
        assertEquals(2, (int) failed.get(0));
        assertTrue(allowed(",\"Total\":2", 0, 0));
        // Two counted shows of type 3 store 2 under the key "Ad_p", which meets Total 2.
        m.NoteAdData(3, "p");
        m.NoteAdData(3, "p");
        assertEquals(2, SettingStore.getPreferences().getInt("Ad_p", 0));
        assertFalse(show(3, 0, 0));
        // A new manager is still refused because the count lives in preferences, not in the
        // manager.
        assertFalse(allowed(",\"Total\":2", 0, 0));
        // With the shared flag off, the same manager shows despite the reached total.
        ServiceLocator.getAdManager().useAdConfig = false;
        assertTrue(show(3, 0, 0));
    }

    @Test
    public void protectionTimeCountsFromTheFirstOpen() {
        // With no earlier open recorded far enough back, a one-hour protection time refuses the
        // show while zero allows it.
        assertFalse(allowed(",\"ProtectionTime\":3600", 0, 0));
        assertTrue(allowed(",\"ProtectionTime\":0", 0, 0));
    }

    /**
     * With Frequency 5, types 100 and 102 pass at 5 and fail at 4, 101 passes only above 5, 103
     * only below 5, 104 at 5 but not at 6, and an unknown type such as 99 does not block.
     */
    @Test
    public void frequencyTypes() {
        String f = ",\"Frequency\":5,\"FrequencyType\":";
        assertTrue(allowed(f + 100, 5, 0));
        assertFalse(allowed(f + 100, 4, 0));
        assertTrue(allowed(f + 101, 6, 0));
        assertFalse(allowed(f + 101, 5, 0));
        assertTrue(allowed(f + 102, 5, 0));
        assertFalse(allowed(f + 102, 4, 0));
        assertTrue(allowed(f + 103, 4, 0));
        assertFalse(allowed(f + 103, 5, 0));
        assertTrue(allowed(f + 104, 5, 0));
        assertFalse(allowed(f + 104, 6, 0));
        assertTrue(allowed(f + 99 + ",\"Status\":1", 0, 0));
    }

    /**
     * Builds one condition on GameCount; extra is the joiner to the result so far, empty for the
     * first.
     */
    static String cond(String op, int v, String extra) {
        return "{\"key\":\"GameCount\",\"expression\":\"" + op + "\",\"value\":" + v + ",\"extra\":\"" + extra + "\"}";
    }

    boolean conditions(int game, String... c) {
        return allowed(",\"ConditionType\":0,\"Conditions\":[" + String.join(",", c) + "]", 0, game);
    }

    @Test
    public void conditionOperatorsChainingAndTheExpression() {
        String[] ops = {"%", "<", ">", "!%", "!=", "<=", "==", ">="};
        // Expected results against value 6: at GameCount 6, "%" passes because 6 divides evenly
        // and "!%" fails; at 7 the two swap.
        boolean[] at6 = {true, false, false, false, false, true, true, true};
        boolean[] at7 = {false, false, true, true, true, false, false, true};
        for (int i = 0; i < ops.length; i++) {
            assertEquals(ops[i], at6[i], conditions(6, cond(ops[i], 6, "")));
            assertEquals(ops[i], at7[i], conditions(7, cond(ops[i], 6, "")));
        }
        // An unknown operator fails the condition.
        assertFalse(conditions(6, cond("?", 6, "")));
        // "&&" needs both, so 6 == 6 and 6 < 3 fails; "||" passes when either holds.
        assertFalse(conditions(6, cond("==", 6, ""), cond("<", 3, "&&")));
        assertTrue(conditions(6, cond("==", 6, ""), cond(">", 3, "&&")));
        assertTrue(conditions(6, cond("<", 3, ""), cond("==", 6, "||")));
        assertFalse(conditions(6, cond("<", 3, ""), cond("==", 5, "||")));
        // ConditionType 1 decides by the Evaluator text rather than the list: at GameCount 7, 7 %
        // 3 is 1 and the show is allowed though the listed "== 0" is false; at 6 the remainder is
        // 0 and it is refused.
        String ex = ",\"ConditionType\":1,\"Conditions\":[" + cond("==", 0, "") + "],\"Evaluator\":\"GameCount % 3 == 1\"";
        assertTrue(allowed(ex, 0, 7));
        assertFalse(allowed(ex, 0, 6));
        // ConditionType 2 refuses even though its one condition holds at GameCount 0.
        assertFalse(allowed(",\"ConditionType\":2,\"Conditions\":[" + cond("==", 0, "") + "]", 0, 0));
    }

    @Test
    public void cdTimeAfterACountedShow() {
        assertTrue(allowed(",\"CdTime\":30", 0, 0));
        // A counted show of type 2 does not start the 30 s cooldown for this type 3 placement; one
        // of type 3 does.
        m.NoteAdData(2, "p");
        assertTrue(show(3, 0, 0));
        m.NoteAdData(3, "p");
        assertFalse(show(3, 0, 0));
    }

    @Test
    public void pairedTypesAreReplacedOnlyWhenTheyCanShow() {
        // Each pair asks for the first type while the placement holds the second; when Base can
        // show, p.mType is swapped to the second, otherwise it stays.
        int[][] pairs = {{2, 8}, {8, 2}, {1, 9}, {9, 1}, {3, 13}, {13, 3}};
        for (int[] pair : pairs) {
            m = new AdManager();
            m.mAdBase = ServiceLocator.getAdHandler().mAdBase;
            m.AddAdObject("{\"CpPlaceId\":\"p\",\"AdType\":" + pair[1] + ",\"Status\":1,\"Total\":9999}");
            for (boolean canShow : new boolean[] {true, false}) {
                ready = canShow;
                AdParam p = AdParam.Create();
                p.mType = pair[0];
                p.mCpPlaceId = "p";
                m.ShowConfigAd(p);
                assertEquals(canShow ? pair[1] : pair[0], p.mType);
            }
        }
        // Ten entries for six pairs: the pair {13, 3} leaves no entry in either case, while its
        // p.mType still follows the swap rule.
        assertEquals(List.of(8, 2, 2, 8, 9, 1, 1, 9, 13, 3), shown);
    }

    @Test
    public void eventTypesGoToTheEventAdChannel() {
        NFNotification.Subscribe("Event_Ad", new Receiver(), "onAd");
        // Types 100 to 103 publish "ShowAd" on Event_Ad and never reach Base; closeAd publishes
        // "CloseAd".
        for (int type = 100; type <= 103; type++) {
            show(type, 0, 0);
        }
        m.closeAd(101);
        assertEquals(List.of("ShowAd", "ShowAd", "ShowAd", "ShowAd", "CloseAd"), events);
        assertTrue(shown.isEmpty());
    }

    /**
     * Clears pending handler work and mIsLoading so TryLoadAd is not skipped, then returns -1 when
     * no message 192003 is queued, otherwise the delay until the main looper's next scheduled
     * task.
     */
    long nextLoadDelay(AdInterface ad) {
        ServiceLocator.getAdManager().mHandler.removeCallbacksAndMessages(null);
        ad.mIsLoading = false;
        ad.TryLoadAd(0);
        if (!ServiceLocator.getAdManager().mHandler.hasMessages(192003)) {
            return -1;
        }
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void tryLoadAdBacksOffAndResetsAfterTenAttempts() {
        AdInterface ad = new AdInterface(null, (String) null, 3);
        ad.adBase = ServiceLocator.getAdHandler().mAdBase;
        ad.SetMapKey("3_1");
        // The expected delays 11000, 12000 and 74000 at attempts 0, 1 and 6 fit 10000 + 1000 * 2^n
        // ms.
        assertEquals(11000, nextLoadDelay(ad));
        assertEquals(12000, nextLoadDelay(ad));
        ad.mRetryAttempt = 6;
        assertEquals(74000, nextLoadDelay(ad));
        // At attempt 10 nothing is scheduled and the counter goes back to 0, so the next call
        // starts again at 11000.
        ad.mRetryAttempt = 10;
        assertEquals(-1, nextLoadDelay(ad));
        assertEquals(0, ad.mRetryAttempt);
        assertEquals(11000, nextLoadDelay(ad));
        // The call at 222 raised the counter to 1; a call while loading leaves it there.
        ad.mIsLoading = true;
        ad.TryLoadAd(0);
        assertEquals(1, ad.mRetryAttempt);
    }
}
