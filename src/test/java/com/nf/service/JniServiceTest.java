/*
 * Checks the permission, share and vibrate paths of the com.nf.service bridge on a fresh
 * AppActivity, through Robolectric's recorded permission requests, started intents and vibrator
 * state. Permission results arrive at the activity's onRequestPermissionsResult. That method
 * reports the request code to the game and runs the callback waiting in PermissionHelper.pending
 * under that code.
 */
package com.nf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nf.normal.AppActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

import permission.PermissionHelper;

import android.content.Context;
import android.os.Vibrator;

@RunWith(RobolectricTestRunner.class)
public class JniServiceTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        UnityPlayer.sent.clear();
    }

    @Test
    public void getPermissionResultReachesTheGame() {
        com.nf.jni.JniService.customMethod("GetPermission", "");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // GetPermission asks for storage read access under request code 99000.
        assertEquals(99000, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        List<String> granted = new ArrayList<>();
        // The callback is put into pending by hand under the same code, so the test can see when
        // it runs.
        PermissionHelper.pending.put(99000, () -> granted.add("99000"));
        // One denied entry keeps the callback waiting, while the game is still told the request
        // code.
        activity.onRequestPermissionsResult(99000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Platform.OnRequestPermissionsResult(99000)", UnityPlayer.sent.get(0));
        // a denied or cancelled request leaves the pending callback waiting; a granted one runs it once
        activity.onRequestPermissionsResult(99000, new String[0], new int[0]);
        assertTrue(granted.isEmpty());
        activity.onRequestPermissionsResult(99000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("99000"), granted);
        // The entry is removed once it has run, so a later grant will not run it again.
        assertFalse(PermissionHelper.pending.containsKey(99000));
    }

    @Test
    public void toShareSharesTheGamesTitleAndText() {
        JniService.toShare("My score", "I scored 42!", "");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("My score", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Something is appended after a space, so only the start of the text is fixed.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 42! "));
    }

    @Test
    public void vibrateWithoutThePermissionAsksForIt() {
        // Without the permission, vibrate asks for it under code 99001 and does not vibrate. Once
        // the permission is granted, the same call vibrates.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.VIBRATE);
        JniService.vibrate(200);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(99001, request.requestCode);
        assertEquals(Manifest.permission.VIBRATE, request.requestedPermissions[0]);
        assertFalse(vibrator().isVibrating());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        JniService.vibrate(200);
        assertTrue(vibrator().isVibrating());
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }
}
