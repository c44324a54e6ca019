/*
 * Drives each ad format from the game-side calls on the shared handler and manager through
 * AdMobAdapter2 to the listener and to the messages sent to the game. Before each test the
 * activity layout is attached, static records are cleared, the Recorder listener is set before
 * Init, and the test waits until nine loads have been counted. Recorder collects "type:status"
 * pairs and Sink, registered as the Firebase module, collects "type:revenue" pairs;
 * UnityPlayer.sent holds what went to the game.
 */
package com.nf.admob.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adlistener.AdListenerImpl;
import adstub.AdStubs;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.admob.flat.AdMobAdapter2;
import app.analytics.DefaultAdListener;

import com.carrom.board.multiplayer.pool.R;
import com.nf.ad.AdInfo;
import com.nf.ad.AdParam;
import com.unity3d.player.UnityPlayer;

import core.ServiceLocator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each format from the game-side call through the AdMob stand-in to the listener and the game. */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    /**
     * Static so the nested listener classes can append; boot clears both lists.
     */
    static final List<String> statuses = new ArrayList<>();
    static final List<String> revenue = new ArrayList<>();
    Activity activity;
    AdMobAdapter2 adapter;

    /**
     * Records each status and still passes it on, so the normal delivery to the game keeps
     * happening.
     */
    static class Recorder extends AdListenerImpl {
        @Override
        public void AdStatusListen(AdInfo info) {
            statuses.add(info.mType + ":" + info.mStatus);
            super.AdStatusListen(info);
        }
    }

    /**
     * Registered under "nf_firebase_lib", so revenue reported for that module lands here.
     */
    static class Sink extends DefaultAdListener {
        @Override
        public void onAdInfo(AdInfo info) {
            revenue.add(info.mType + ":" + info.mRevenue);
        }
    }

    /**
     * Runs everything posted to the main looper so far.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void boot() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.nf_main_activity);
        ServiceLocator.getAdManager().activity = activity;
        ServiceLocator.getAdManager().splashView = activity.findViewById(R.id.imageView);
        ServiceLocator.getModuleRegistry().activity = activity;
        ServiceLocator.getModuleRegistry().register("nf_firebase_lib", new Sink());
        ServiceLocator.getAdManager().useAdConfig = false;
        // Clears what earlier tests left on the shared singletons, so Init builds a new adapter.
        ServiceLocator.getAdHandler().mAdBase = null;
        AdMobAdapter2.instance = null;
        statuses.clear();
        revenue.clear();
        UnityPlayer.sent.clear();
        AdStubs.loads = 0;
        // as AppActivity.initPlugins does
        AdMobAdapter2.getInstance().setListener(new Recorder());
        AdMobAdapter2.getInstance().Init(activity);
        adapter = AdMobAdapter2.getInstance();
        // Loads finish off the main thread; polls for up to 300 rounds of 10 ms, idling the looper
        // each time, until nine loads are counted.
        for (int i = 0; i < 300 && AdStubs.loads < 9; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        assertEquals(9, AdStubs.loads);
    }

    /**
     * The most recent message sent to the game; throws if none has been sent.
     */
    static String lastGameMessage() {
        return UnityPlayer.sent.get(UnityPlayer.sent.size() - 1);
    }

    @Test
    public void bannerShowsInItsContainerReportsRevenueAndCloses() {
        // Type 2 should put one view into the banner container, record status 8 and revenue
        // 0.0025.
        ServiceLocator.getAdHandler().showAd(2, "main_banner");
        idle();
        ViewGroup container = activity.findViewById(R.id.banner_ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(statuses.contains("2:8"));
        assertTrue(revenue.contains("2:0.0025"));
        ServiceLocator.getAdHandler().closeAd(2);
        // closeAd removes the view and records status 15 for type 2.
        assertEquals(0, container.getChildCount());
        assertTrue(statuses.contains("2:15"));
    }

    @Test
    public void nativeBannerFillsItsViewAndReportsRevenue() {
        // Type 8 fills the native banner layout, which the test reads back through its headline
        // text.
        ServiceLocator.getAdHandler().showAd(8, "main_banner");
        idle();
        ViewGroup container = activity.findViewById(R.id.ad_native_banner);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Test headline", ((TextView) container.findViewById(R.id.native_banner_headline)).getText().toString());
        assertTrue(statuses.contains("8:8"));
        assertTrue(revenue.contains("8:0.0025"));
        // an impression that arrives after the ad was dropped is only reported
        AdNativeBanner nativeBanner = (AdNativeBanner) adapter.GetAdObj("8_1");
        // No assertion follows: the test only needs onAdImpression not to throw once nativeAd is
        // null.
        nativeBanner.nativeAd = null;
        nativeBanner.adLoadListener.onAdImpression();
    }

    @Test
    public void interstitialByConfigAdClosesToTheGameWithRevenue() {
        String json = "{\"mType\":3,\"mCpPlaceId\":\"level_end_int\"}";
        // The JSON is an AdParam; the same string is used for the check, the show and the final
        // check.
        assertTrue(ServiceLocator.getAdHandler().CheckConfigAd(json));
        ServiceLocator.getAdHandler().ShowConfigAd(json);
        // showingAd is already true before the looper runs.
        assertTrue(ServiceLocator.getAdManager().showingAd);
        idle();
        assertTrue(statuses.contains("3:18"));
        assertTrue(revenue.contains("3:0.0025"));
        // The game's last message carries status 15, showingAd is cleared, and a second check for
        // the same placement answers false.
        assertTrue(lastGameMessage().contains("\"mStatus\":15"));
        assertFalse(ServiceLocator.getAdManager().showingAd);
        assertFalse(ServiceLocator.getAdHandler().CheckConfigAd(json));
    }

    @Test
    public void rewardedGivesTheRewardThenFailsWhileReloading() {
        // Set before the show so the reload that follows the reward fails.
        AdStubs.failNextLoad = true;
        ServiceLocator.getAdHandler().showAd(4, "double_reward");
        idle();
        assertTrue(lastGameMessage().startsWith("Platform.OnVideoAdReward("));
        assertTrue(lastGameMessage().contains("\"mStatus\":1"));
        assertTrue(revenue.contains("4:0.0025"));
        ServiceLocator.getAdHandler().showAd(4, "double_reward");
        // No idle here: the refusal reaches the game at once with status 2.
        assertTrue(lastGameMessage().contains("\"mStatus\":2"));
    }

    @Test
    public void rewardedInterstitialRewardsAndAShowFailureReachesTheGame() {
        ServiceLocator.getAdHandler().ShowConfigAd("{\"mType\":12,\"mCpPlaceId\":\"double_reward\"}");
        idle();
        assertTrue(lastGameMessage().contains("\"mStatus\":1"));
        assertTrue(lastGameMessage().contains("\"mType\":12"));
        // Resets the counter so exactly one load can be seen from onLoadAd for type 12.
        AdStubs.loads = 0;
        ServiceLocator.getAdHandler().onLoadAd(12, "");
        idle();
        assertEquals(1, AdStubs.loads);
        AdStubs.failNextShow = true;
        ServiceLocator.getAdHandler().showAd(12, "double_reward");
        idle();
        assertTrue(lastGameMessage().contains("\"mStatus\":2"));
    }

    @Test
    public void splashShowsAtStartAndAsTheResumeAd() throws Exception {
        AdSplash splash = (AdSplash) adapter.GetAdObj("7_1");
        ImageView cover = activity.findViewById(R.id.imageView);
        assertNotNull(splash);
        assertEquals(null, splash.appOpenAd);
        // At boot the splash holds no loaded ad and its status is 2.
        assertEquals(2, splash.mAdStatus);
        // resume with nothing loaded: the game hears the failure and the cover goes after 1 s
        ServiceLocator.getAdManager().showSplash();
        // Message 1004 with the type 7 "splash" param takes the resume path.
        ServiceLocator.getAdManager().mHandler.sendMessage(resume());
        idle();
        assertTrue(lastGameMessage().contains("\"mStatus\":2"));
        // Advances looper time by the 1000 ms the cover waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, cover.getVisibility());
        // after the start window a show with nothing loaded fails, and its reload only loads
        Thread.sleep(5100);
        assertEquals(null, splash.appOpenAd);
        int shows = AdStubs.shows;
        UnityPlayer.sent.clear();
        com.nf.service.JniService.showAd(7, "resume_splash", 0, 0);
        idle();
        assertTrue(lastGameMessage().contains("\"mStatus\":2"));
        assertNotNull(splash.appOpenAd);
        // The show count is unchanged, so the reload loaded without showing.
        assertEquals(shows, AdStubs.shows);
        ServiceLocator.getAdManager().showSplash();
        ServiceLocator.getAdManager().mHandler.sendMessage(resume());
        idle();
        // With an ad now loaded, the resume shows it and records status 15 for type 7.
        assertTrue(statuses.contains("7:15"));
        assertEquals(View.GONE, cover.getVisibility());
        assertFalse(ServiceLocator.getAdManager().showingAd);
    }

    /**
     * Builds the resume message: what 1004 with an AdParam of type 7 and placement "splash".
     */
    static Message resume() {
        AdParam param = AdParam.Create();
        param.mType = 7;
        param.mCpPlaceId = "splash";
        return Message.obtain(null, 1004, param);
    }
}
