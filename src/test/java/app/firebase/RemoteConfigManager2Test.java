/*
 * Sets server values on the FirebaseStart manager's remoteClient, fetches, and runs
 * FirebaseStart.idle() so the work finishes. It then checks what was applied: ad rules in the ad
 * handler, event rules in the analytics cache, and the Platform.FireBaseRemoteConfigData(...)
 * lines recorded in UnityPlayer.sent. The cases cover a normal fetch, repeated fetch failures and
 * a real-time update.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.ad.AdObject;
import com.nf.firebase.FirebaseManager;
import com.nf.firebase.FirebaseStart;
import com.nf.model.AnalyticsConfig;
import com.unity3d.player.UnityPlayer;

import core.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManager2Test {
    /**
     * An ad rule for placement level_win_int whose CdTime comes from String.format.
     */
    private static final String AD = "{\"Idx\":\"9\",\"Status\":1,\"AdIdx\":\"7\",\"AdType\":3,\"CpPlaceId\":\"level_win_int\",\"CdTime\":%d}";

    private static List<String> sent() {
        List<String> data = new ArrayList<>();
        // Only the FireBaseRemoteConfigData lines are kept, and any other message sent to the game
        // is skipped.
        for (String line : UnityPlayer.sent) {
            if (line.startsWith("Platform.FireBaseRemoteConfigData(")) {
                data.add(line);
            }
        }
        return data;
    }

    /** The keys sent to the game, with their source and value. */
    private static Map<String, String> lastData() {
        List<String> data = sent();
        String line = data.get(data.size() - 1);
        Map<String, String> keys = new HashMap<>();
        // The JSON is taken from after the first '(' up to the last character. Each mValue entry
        // becomes key to "source:value", for example coins_int to "2:250".
        for (Object o : JSON.parseObject(line.substring(line.indexOf('(') + 1, line.length() - 1)).getJSONArray("mValue")) {
            JSONObject entry = (JSONObject) o;
            keys.put(entry.getString("mKey"), entry.getIntValue("mSource") + ":" + entry.getString("mValue"));
        }
        return keys;
    }

    private static int adCdTime() {
        AdObject rule = ServiceLocator.getAdHandler().GetAdObject("level_win_int");
        // -1 stands for a placement without a rule, so a missing rule fails the equality checks
        // instead of throwing.
        return rule == null ? -1 : rule.mAdConfigData.CdTime;
    }

    private static FirebaseManager fetched(Map<String, String> server) {
        FirebaseManager manager = FirebaseStart.firebase();
        AnalyticsConfig gameEnd = JSON.parseObject("{\"EventName\":\"GameEnd\",\"TimeType\":100,\"FirebaseValue\":\"[1,5,10]\",\"Status\":1}", AnalyticsConfig.class);
        gameEnd.SetKeyValue();
        List<AnalyticsConfig> rules = new ArrayList<>();
        rules.add(gameEnd);
        ServiceLocator.getAnalyticsCache().configsByEvent.put("GameEnd", rules);
        manager.remoteClient.setServerValues(server);
        manager.fetchConfig();
        FirebaseStart.idle();
        return manager;
    }

    @Test
    public void fetchAppliesAdAndEventRulesAndSendsTheOtherKeys() {
        Map<String, String> server = new HashMap<>();
        server.put("level_win_ad_json", String.format(AD, 60));
        server.put("GameEnd_event_json", "{\"EventName\":\"GameEnd\",\"TimeType\":100,\"FirebaseValue\":\"[2,4]\",\"Status\":1}");
        server.put("coins_int", "250");
        // useAdConfig is turned on only for this fetch and reset in finally, because the ad
        // manager is shared by other tests.
        ServiceLocator.getAdManager().useAdConfig = true;
        try {
            fetched(server);
        } finally {
            ServiceLocator.getAdManager().useAdConfig = false;
        }

        assertEquals(60, adCdTime());
        // game_over_int keeps CdTime 30, so the fetched rule changes only its own placement.
        assertEquals(30, ServiceLocator.getAdHandler().GetAdObject("game_over_int").mAdConfigData.CdTime);
        List<AnalyticsConfig> gameEnd = ServiceLocator.getAnalyticsCache().getConfigs("GameEnd");
        // There is one GameEnd rule, not two: the fetched [2,4] rule replaces the [1,5,10] rule
        // that fetched() put in.
        assertEquals(1, gameEnd.size());
        assertEquals("[2,4]", gameEnd.get(0).FirebaseValue);
        Map<String, String> data = lastData();
        // Source 2 marks a value from the server and source 1 a default, as app_update_long's 1:0
        // shows. The ad and event keys are used up and not forwarded to the game.
        assertEquals("2:250", data.get("coins_int"));
        assertEquals("1:0", data.get("app_update_long"));
        assertFalse(data.containsKey("level_win_ad_json"));
        assertFalse(data.containsKey("GameEnd_event_json"));
        assertEquals(1, sent().size());
    }

    @Test
    public void threeFailedFetchesAreRetriedThenReported() {
        FirebaseManager manager = FirebaseStart.firebase();
        // After four failed fetches, retryCount is 4 and the data is still sent once, with
        // int_cd_double at its default 30.
        manager.remoteClient.failNextFetches(4);
        manager.fetchConfig();
        FirebaseStart.idle();

        assertEquals(4, manager.retryCount);
        assertEquals(1, sent().size());
        assertEquals("1:30", lastData().get("int_cd_double"));
        assertEquals(30.0, manager.getDouble("int_cd_double"), 0);
    }

    @Test
    public void realTimeUpdateResendsTheDataWithoutReapplyingAdRules() {
        Map<String, String> server = new HashMap<>();
        server.put("level_win_ad_json", String.format(AD, 45));
        server.put("coins_int", "250");
        FirebaseManager manager = fetched(server);

        Map<String, String> update = new HashMap<>();
        update.put("level_win_ad_json", String.format(AD, 5));
        update.put("coins_int", "300");
        manager.remoteClient.pushServerUpdate(update);
        // The update resends the data with coins_int 300, while level_win_int keeps CdTime 45 from
        // the first fetch instead of taking the pushed 5.
        FirebaseStart.idle();

        assertEquals(2, sent().size());
        assertEquals("2:300", lastData().get("coins_int"));
        assertEquals(45, adCdTime());
    }
}
