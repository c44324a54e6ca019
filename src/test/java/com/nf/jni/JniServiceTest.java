/*
 * Checks single calls of com.nf.jni.JniService on a fresh AppActivity. These cover InitSdk
 * registering each plugin library, the ad plugin starting with no config, and customMethodByString
 * answers for unknown methods, the privacy policy, device level and permissions. They also cover
 * customMethod effects on the clipboard, the web view and the ad manager flags. The ServiceLocator
 * state and plugin singletons are static, so tests that null or swap them put things back in
 * finally blocks.
 */
package com.nf.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.admob.flat.AdMobAdapter2;

import com.nf.firebase.FirebaseManager;
import com.nf.normal.AppActivity;
import com.nf.pay.GooglePayService;
import com.nf.singular.SingularMgr;
import com.nf.webview.WebviewActivity;
import com.unity3d.player.UnityPlayer;

import core.ServiceLocator;

import java.time.Duration;

import com.nf.webview.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JniServiceTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        UnityPlayer.sent.clear();
    }

    @Test
    public void initSdkStartsThePlugins() {
        // a fresh process: nothing registered, no plugin made yet
        ServiceLocator.getModuleRegistry().adapterMap.clear();
        AdMobAdapter2.instance = null;
        SingularMgr.instance = null;
        FirebaseManager.instance = null;
        GooglePayService.instance = null;
        // Setting up the activity alone registers exactly one adapter; the plugin libraries appear
        // only after InitSdk.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(1, ServiceLocator.getModuleRegistry().adapterMap.size());
        JniService.InitSdk(0);
        // Five seconds of looper time lets the delayed plugin starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The message names the missing library if one is absent.
        for (String lib : new String[]{"nf_ad_lib", "nf_singular_lib", "nf_firebase_lib", "nf_google_pay_lib", "nf_google_play_core_lib"}) {
            assertTrue(lib, ServiceLocator.getModuleRegistry().adapterMap.containsKey(lib));
        }
    }

    @Test
    public void adPluginStartsWithoutAConfigAndMakesNoAds() {
        com.alibaba.fastjson.JSONObject config = ServiceLocator.getConfig().config;
        // With no config, Init must still finish and must leave mAdMap empty.
        ServiceLocator.getConfig().config = null;
        AdMobAdapter2.instance = null;
        try {
            AdMobAdapter2.getInstance().Init(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(AdMobAdapter2.getInstance().mAdMap.isEmpty());
        } finally {
            // Puts the config back, then drops the plugin and its registry entry so that later
            // code builds a fresh one.
            ServiceLocator.getConfig().config = config;
            AdMobAdapter2.instance = null;
            ServiceLocator.getModuleRegistry().adapterMap.remove("nf_ad_lib");
        }
    }

    @Test
    public void unknownStringMethodWithoutADelegateAnswersEmpty() throws Exception {
        // The null delegate takes effect on the bridge, so an unknown method answers an empty
        // string rather than null.
        new platform.PlatformService().setDelegate(null, null);
        try {
            assertEquals("", JniService.customMethodByString("NoSuchMethod", ""));
        } finally {
            // Re-initialising with the activity restores the bridge for later tests.
            com.nf.service.JniService.init(activity);
        }
    }

    @Test
    public void privacyPolicyOpensTheWebViewAndBackClosesIt() throws Exception {
        String url = ServiceLocator.getConfig().getValue("lib_privacy_policy");
        assertTrue(url.startsWith("http://127.0.0.1"));
        // The String form returns the configured URL; the void form opens it in WebviewActivity.
        assertEquals(url, JniService.customMethodByString("PrivacyPolicy", ""));

        JniService.customMethod("PrivacyPolicy", "");
        // Robolectric records started activities instead of launching them, so the intent is used
        // to build WebviewActivity by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // isActive turns on while the web view is open and goes back off when the back key
        // finishes it.
        assertTrue(AppState.getInstance().isActive);

        ActivityController<WebviewActivity> web = Robolectric.buildActivity(WebviewActivity.class, intent).setup();
        assertEquals(url, shadowOf(web.get().webView).getLastLoadedUrl());
        web.get().onBackPressed();
        assertTrue(web.get().isFinishing());
        assertFalse(AppState.getInstance().isActive);
    }

    @Test
    public void deviceLevelIsLowWithTwoGigabytes() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A total memory of 2048 MiB gives level "0".
        memory.totalMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("0", JniService.customMethodByString("GetDeviceLevel", ""));
    }

    @Test
    public void checkPermissionAnswersForTheHeldPermissions() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(JniService.CheckPermission(Manifest.permission.VIBRATE));
        assertFalse(JniService.CheckPermission(Manifest.permission.CAMERA));
        // The String form takes the permission inside a JSON object and answers the boolean as
        // text.
        assertEquals("false", JniService.customMethodByString("CheckPermission", "{\"permission\":\"" + Manifest.permission.CAMERA + "\"}"));
    }

    @Test
    public void copyTextToClipboardPutsTheTextOnTheClipboard() {
        // The argument is the raw text, not JSON.
        JniService.customMethod("CopyTextToClipboard", "invite code 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void flagsFromTheGameSetThePlatformManager() {
        JniService.customMethod("ShowSplashStatus", "true");
        JniService.customMethod("AdBlocking", "true");
        assertTrue(ServiceLocator.getAdManager().splashShowing);
        assertTrue(ServiceLocator.getAdManager().adsDisabled);
        // An empty value leaves adsDisabled as it was; "false" clears it.
        JniService.customMethod("AdBlocking", "");
        assertTrue(ServiceLocator.getAdManager().adsDisabled);
        JniService.customMethod("AdBlocking", "false");
        // Both flags end false, so later tests start with ads allowed and no splash.
        JniService.customMethod("ShowSplashStatus", "false");
        assertFalse(ServiceLocator.getAdManager().adsDisabled);
    }
}
