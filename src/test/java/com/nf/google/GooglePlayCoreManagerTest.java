/*
 * Checks GooglePlayCoreManager's update flow and review request as they happen on Init and on
 * pushes to the "GooglePlayCore_customMethod" channel. Remote answers getLong with a chosen mode,
 * and UpdateManager.storeUpdate sets what the store offers; started activities and review launches
 * show the outcome.
 */
package com.nf.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.analytics.DefaultAdListener;
import app.common.Logger;
import app.common.SettingStore;

import appupdate.AppUpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;

import com.google.android.play.core.review.ReviewManager;
import com.nf.adapter.BaseAdapter;
import com.nf.notification.NFNotification;

import core.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayCoreManagerTest {
    /** The remote values as the Firebase adapter answers them: app_update_long. */
    static class Remote extends DefaultAdListener {
        /**
         * Returned for every getLong call, whatever the key.
         */
        long mode;

        @Override
        public long getLong() {
            return mode;
        }
    }

    private final Remote remote = new Remote();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test hears the mode through the Firebase module slot.
        ServiceLocator.getModuleRegistry().register("nf_firebase_lib", remote);
        NFNotification.Unsubscribe("GooglePlayCore_customMethod");
        UpdateManagerFactory.component = null;
        UpdateManager.storeUpdate = null;
        // Clears a decline left by an earlier test.
        SettingStore.putBooleanPref("app_update_long", false);
        ReviewManager.launches.clear();
    }

    /** Plugin start as AppActivity.initPlugins does it; Init runs the update check. */
    private void startPlugin() {
        GooglePlayCoreManager.instance = null;
        GooglePlayCoreManager manager = GooglePlayCoreManager.getInstance();
        ServiceLocator.getModuleRegistry().register("nf_google_play_core_lib", manager);
        manager.Init(activity);
        // Runs what Init posted to the main looper before the test looks at started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pushAndIdle(String type, Object data) {
        NFNotification.PushData("GooglePlayCore_customMethod", type, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void availableImmediateUpdateStartsTheFlowWith99007() {
        remote.mode = 2;
        startPlugin();
        assertNull("no update in the store: no flow", shadowOf(activity).getNextStartedActivityForResult());

        // Once the store offers an update, the next "appUpdate" push starts the flow with request
        // code 99007.
        UpdateManager.storeUpdate = new AppUpdateInfo(2, false, true);
        pushAndIdle("appUpdate", null);
        assertEquals(99007, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void declinedFlexibleUpdateIsStoredAndNotOfferedAgain() {
        remote.mode = 1;
        UpdateManager.storeUpdate = new AppUpdateInfo(2, true, false);
        startPlugin();
        assertEquals(99007, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // the result as LauncherActivity routes request code 99007
        BaseAdapter playCore = ServiceLocator.getModuleRegistry().getAdapter("nf_google_play_core_lib");
        playCore.onActivityResult(99007, Activity.RESULT_CANCELED, null);
        // A cancelled result stores the decline under "app_update_long", and the next push opens
        // nothing.
        assertTrue(SettingStore.getPreferences().getBoolean("app_update_long", false));

        pushAndIdle("appUpdate", null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void updateChecksOnlyRunForModesOneAndTwo() {
        UpdateManager.storeUpdate = new AppUpdateInfo(2, true, true);
        remote.mode = 3; // the custom prompt (UpdateRunnable), not Play Core
        startPlugin();
        remote.mode = 0;
        pushAndIdle("appUpdate", null);
        // An update is offered, yet modes 3 and 0 start no flow, both on Init and on a push.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void gotoReviewCompletesThroughTheDebugReviewManager() {
        Logger.debugEnabled = true;
        startPlugin();
        // as com.nf.jni.JniService.customMethod("GotoReview", json) pushes it
        pushAndIdle("GotoReview", "{}");
        Logger.debugEnabled = false;
        // With debug on, the review is launched once, against the activity.
        assertEquals(1, ReviewManager.launches.size());
        assertEquals(activity, ReviewManager.launches.get(0));
    }

    @Test
    public void pushWithoutATypeStartsNothingAndThrowsNothing() {
        startPlugin();
        ShadowLog.clear();
        pushAndIdle("", "{}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty type starts no activity and logs nothing under "nf_common_lib".
        assertTrue(ShadowLog.getLogsForTag("nf_common_lib").isEmpty());
    }

    @Test
    public void unreachableReviewServiceOpensTheStorePage() {
        Logger.debugEnabled = false;
        startPlugin();
        pushAndIdle("GotoReview", "{}");
        // With debug off there is no review launch; an ACTION_VIEW intent is started with a store
        // page URI built from the package name.
        assertTrue(ReviewManager.launches.isEmpty());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}
