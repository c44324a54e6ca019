/*
 * Hosts a UnityPlayer as the activity's content and passes it lifecycle, configuration, focus,
 * key, touch and memory events. onCreate lets subclasses rewrite the "unity" intent extra through
 * updateUnityCommandLineArguments before the player is built, then calls renderView to lay the
 * splash layout over it. Start and resume both resume the player; pause and stop both pause it.
 */
package com.nf.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends ActivityBase implements IUnityPlayerLifecycleEvents
{
    public UnityPlayer mUnityPlayer;

    /**
     * Override point for the "unity" extra; the default returns it unchanged, including null.
     */
    public String updateUnityCommandLineArguments(final String args) {
        return args;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // Feature 1 (no title) has to be requested before any content view is set.
        this.requestWindowFeature(1);
        super.onCreate(bundle);
        final String updateUnityCommandLineArguments = this.updateUnityCommandLineArguments(this.getIntent().getStringExtra("unity"));
        // Written back before the player is created, so the intent carries the rewritten value.
        this.getIntent().putExtra("unity", updateUnityCommandLineArguments);
        this.mUnityPlayer = new UnityPlayer(this, this);
        this.setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        // Runs after setContentView, so the overlay from renderView is added on top of the player
        // view.
        this.renderView();
    }

    public void onNewIntent(final Intent intent) {
        // Stored first so later getIntent calls return the new intent.
        this.setIntent(intent);
        this.mUnityPlayer.newIntent(intent);
        super.onNewIntent(intent);
    }

    public void onDestroy() {
        // The player is destroyed before the base classes run the helper's onDestroy.
        this.mUnityPlayer.destroy();
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();
    }

    public void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();
    }

    public void onStart() {
        super.onStart();
        this.mUnityPlayer.resume();
    }

    public void onStop() {
        super.onStop();
        this.mUnityPlayer.pause();
    }

    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mUnityPlayer.configurationChanged(configuration);
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Action 2 is ACTION_MULTIPLE and goes straight to the player; other actions take normal
        // dispatch and reach onKeyDown or onKeyUp.
        if (keyEvent.getAction() == 2) {
            return this.mUnityPlayer.injectEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    public boolean onTouchEvent(final MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    public boolean onGenericMotionEvent(final MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task is sent to the back instead of the activity finishing.
        this.moveTaskToBack(true);
    }

    public void onUnityPlayerQuitted() {
    }

    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // 15 is TRIM_MEMORY_RUNNING_CRITICAL; other levels are not passed to the player.
        if (level == 15) {
            this.mUnityPlayer.lowMemory();
        }
    }
}
