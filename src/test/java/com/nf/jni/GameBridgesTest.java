/*
 * Drives the game's two static bridges, com.nf.jni.JniService and com.nf.service.JniService, after
 * an AppActivity is set up and InitSdk has run. It checks what comes out through UnityPlayer.sent,
 * the activity's views, FirebaseAnalytics, GameAnalytics, SettingStore and NFNotification
 * subscribers. Setup clears the module registry and nulls each plugin singleton so that InitSdk
 * builds them again. It also resets one placement's count and time, then pumps the main looper
 * until enough ad loads are counted. UnityPlayer.sent is cleared last, so each test reads only the
 * messages it caused.
 */
package com.nf.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import adstub.AdStubs;

import app.admob.flat.AdMobAdapter2;

import app.common.SettingStore;

import com.carrom.board.multiplayer.pool.R;
import com.gameanalytics.sdk.GameAnalytics;
import com.nf.ad.AdObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.event.NFEvent;
import com.nf.firebase.FirebaseManager;
import com.nf.normal.AppActivity;
import com.nf.notification.NFNotification;
import com.nf.pay.GooglePayService;
import com.nf.singular.SingularMgr;
import com.unity3d.player.UnityPlayer;

import core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's calls through both bridges once the app started and the game called InitSdk. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgesTest {
    private AppActivity activity;

    /**
     * Records each event as type:string:object(1) and answers "answer", which customMethodByString
     * hands back to the game. The handler is private and is reached by name, as NFNotificationTest
     * also shows.
     */
    static class Receiver {
        final List<String> got = new ArrayList<>();

        private Object on(NFEvent event) {
            got.add(event.mType + ":" + event.getString() + ":" + event.getObject(1));
            return "answer";
        }
    }

    /**
     * Runs the tasks already due on the main looper, where plugin callbacks are posted. Delayed
     * tasks stay queued until a test advances the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Newest message sent to the game; with nothing sent, get(-1) throws.
     */
    static String lastGameMessage() {
        return UnityPlayer.sent.get(UnityPlayer.sent.size() - 1);
    }

    @Before
    public void startTheGame() throws Exception {
        // a fresh process: the plugins are made again when the game calls InitSdk
        ServiceLocator.getModuleRegistry().adapterMap.clear();
        AdMobAdapter2.instance = null;
        SingularMgr.instance = null;
        FirebaseManager.instance = null;
        GooglePayService.instance = null;
        ServiceLocator.getAdHandler().mAdBase = null;
        ServiceLocator.getAdManager().adsDisabled = false;
        // nothing shown yet in this process: no placement is in its cooldown or at its cap
        AdObject placement = ServiceLocator.getAdHandler().GetAdObjectByIdx(3, 1);
        if (placement != null) {
            placement.mLastTime = 0;
            placement.mCount = 0;
        }
        AdStubs.loads = 0;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        JniService.InitSdk(0);
        // Waits at most 300 rounds of a 10 ms sleep plus a looper drain, about three seconds,
        // until nine loads are counted. Loads report back through the main looper, so sleeping
        // alone would never deliver them, and idling alone would not give them time to arrive.
        for (int i = 0; i < 300 && AdStubs.loads < 9; i++) {
            Thread.sleep(10);
            idle();
        }
        // Cleared after InitSdk so that startup messages do not count as the newest message in the
        // tests.
        UnityPlayer.sent.clear();
    }

    @Test
    public void adsByConfigAndByTypeReachTheGameThroughBothBridges() {
        // the shipped rules (lib_ad_auto_config_list) allow the configured placement only
        String config = "{\"mType\":3,\"mCpPlaceId\":\"game_over_int\"}";
        // While useAdConfig is on, the by-type check for double_reward is refused even though the
        // configured placement passes. Once the flag is switched off further down, the same check
        // passes.
        assertFalse(JniService.checkAd(4, "double_reward"));
        assertTrue(JniService.CheckConfigAd(config));
        JniService.ShowConfigAd(config);
        idle();
        assertTrue(lastGameMessage().contains("\"mType\":3"));
        assertTrue(lastGameMessage().contains("\"mStatus\":15"));

        // From here on, checkAd and showAd go by type and placement name instead of by the config
        // rules.
        ServiceLocator.getAdManager().useAdConfig = false;
        assertTrue(JniService.checkAd(4, "double_reward"));
        JniService.showAd(4, "double_reward");
        idle();
        // A rewarded result arrives as Platform.OnVideoAdReward(json) with mStatus 1 and the
        // requested mType 4.
        assertTrue(lastGameMessage().startsWith("Platform.OnVideoAdReward("));
        assertTrue(lastGameMessage().contains("\"mStatus\":1"));
        assertTrue(lastGameMessage().contains("\"mType\":4"));

        // Banners shown through the com.nf.service bridge are added to this container. Showing
        // needs a looper drain, while closeAd removes the view at once.
        ViewGroup banners = activity.findViewById(R.id.banner_ad_container);
        assertTrue(com.nf.service.JniService.checkAd(2, "main_banner"));
        com.nf.service.JniService.showAd(2, "main_banner", 0, 0);
        idle();
        assertEquals(1, banners.getChildCount());
        com.nf.service.JniService.closeAd(2);
        assertEquals(0, banners.getChildCount());
    }

    @Test
    public void gameEventsReachFirebaseGameAnalyticsAndTheTracker() throws Exception {
        GameAnalytics.designEvents.clear();
        // Read beforehand so the test only needs GameEnd to grow, not to reach a fixed value.
        long gameEnds = SettingStore.getLongPref("GameEnd");
        // One level_end count fans out three ways: its JSON params reach Firebase as string
        // params, GameAnalytics gets at least one design event, and the GameEnd preference rises.
        JniService.onEventCount("level_end", "{\"level\":\"3\"}");
        JniService.onEventUserProperty("vip_level", "2");

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        assertEquals("3", analytics.named("level_end").get(0).params.getString("level"));
        assertEquals("2", analytics.userProperties.get("vip_level"));
        assertFalse(GameAnalytics.designEvents.isEmpty());
        assertTrue(SettingStore.getLongPref("GameEnd") > gameEnds);
    }

    @Test
    public void channelCommandsAndPassthroughsGoWhereTheGameSends() throws Exception {
        // SubmitScore is published on GPGames_customMethod. The event carries SubmitScore as its
        // type, an empty string, and the score 120 as object 1, giving "SubmitScore::120".
        Receiver games = new Receiver();
        NFNotification.Subscribe("GPGames_customMethod", games, "on");
        JniService.customMethod("SubmitScore", "{\"type_int\":1,\"score_long\":120}");
        // a channel whose module is not in this program only logs
        JniService.customMethod("Personal", "{}");
        NFNotification.Unsubscribe("GPGames_customMethod");
        // A single entry shows that the Personal call did not reach this subscriber.
        assertEquals(List.of("SubmitScore::120"), games.got);

        Receiver custom = new Receiver();
        NFNotification.Subscribe("CustomChannel", custom, "on");
        // The three-argument form pushes type open with string data. The String form returns
        // whatever the handler returns, here "answer".
        JniService.customMethod("CustomChannel", "open", "data");
        assertEquals("answer", JniService.customMethodByString("CustomChannel", "ask", "q"));
        NFNotification.Unsubscribe("CustomChannel");
        assertEquals(List.of("open:data:null", "ask:q:null"), custom.got);

        JniService.UnitySendMessage("Platform", "Ping", "1");
        com.nf.service.JniService.pushUserData("user-7");
        activity.onActivityResult(5, -1, null);
        // The messages are kept in order as object.method(argument). onActivityResult joins the
        // request and result codes with |, and pushUserData goes to the SDK object instead of
        // Platform.
        assertEquals(List.of("Platform.Ping(1)", "SDK.UserLoginData(user-7)", "Platform.OnActivityResult(5|-1)"), UnityPlayer.sent);
    }
}
