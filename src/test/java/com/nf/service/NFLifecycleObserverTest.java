/*
 * Checks that going to background and back tells the game Platform.EnterForeground() first, then
 * shows one ad a second later. The test clears the ad flags, the ad plugin and the game_over_int
 * placement's count and time. It then starts the app, calls InitSdk and waits until checkAd(14,
 * "game_over_int") passes before pausing.
 */
package com.nf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adstub.AdStubs;

import android.os.Looper;

import app.admob.flat.AdMobAdapter2;

import com.nf.ad.AdObject;

import com.nf.normal.AppActivity;
import com.unity3d.player.UnityPlayer;

import core.ServiceLocator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NFLifecycleObserverTest {
    @Test
    public void pauseThenResumeShowsTheResumeAdAndTellsTheGame() throws Exception {
        ServiceLocator.getAdManager().adsDisabled = false;
        ServiceLocator.getAdManager().splashShowing = false;
        ServiceLocator.getAdManager().allowBackgroundInterstitial = true;
        // a fresh ad plugin, and the placement not shown yet
        ServiceLocator.getModuleRegistry().adapterMap.remove("nf_ad_lib");
        ServiceLocator.getAdHandler().mAdBase = null;
        AdMobAdapter2.instance = null;
        // The count and last time are cleared so that no cap or cooldown left by earlier tests
        // holds the placement back.
        AdObject placement = ServiceLocator.getAdHandler().GetAdObject("game_over_int");
        if (placement != null) {
            placement.mCount = 0;
            placement.mLastTime = 0;
        }
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        com.nf.jni.JniService.InitSdk(0);
        // the interstitial loads on the stand-in's thread and reports on the main looper
        for (int i = 0; i < 300 && !ServiceLocator.getAdHandler().checkAd(14, "game_over_int"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ServiceLocator.getAdHandler().checkAd(14, "game_over_int"));
        UnityPlayer.sent.clear();
        int shows = AdStubs.shows;

        app.pause().stop();
        // Sixty seconds of looper time pass in the background before the app comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        app.start().resume();
        assertEquals("Platform.EnterForeground()", UnityPlayer.sent.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The show count is read before backgrounding, so exactly one more show means the resume
        // ad appeared.
        assertEquals(shows + 1, AdStubs.shows);
    }
}
