/*
 * Hosts the Unity player as the activity's content and passes it lifecycle, focus, memory,
 * configuration, intent and input events, on top of LauncherActivity's ad and analytics setup.
 * onCreate runs the launcher setup through super, builds the player, then lays an overlay layout
 * on top. The overlay's image view is stored in the ad manager as the splash view and hidden.
 * Unless resizable multi-window is allowed, the player is paused and resumed in onPause and
 * onResume. When it is allowed, onStop and onStart do this instead, so the player keeps running
 * while visible beside another window.
 */
package app.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import core.ServiceLocator;
import app.platform.AdManager;

import com.carrom.board.multiplayer.pool.R;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends LauncherActivity implements IUnityPlayerLifecycleEvents {
    public UnityPlayer unityPlayer;

    // Setup activity layout
    @Override public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.onCreate must run first because it sets adManager.activity, which the overlay code
        // below inflates from and adds views to.
        super.onCreate(savedInstanceState);
        Intent activityIntent = getIntent();
        String unityParams = activityIntent.getStringExtra("unity");
        // Writes the unity extra back unchanged; a missing extra is stored back as null.
        activityIntent.putExtra("unity", unityParams);

        // Passing this activity as the listener routes the player's quit and unload events to the
        // two callbacks below.
        unityPlayer = new UnityPlayer(this, this);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();

        // Lay the main activity overlay over Unity and keep its image view hidden
        AdManager adManager = ServiceLocator.getAdManager();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        LayoutInflater inflater = LayoutInflater.from(adManager.activity);
        try {
            View overlay = inflater.inflate(R.layout.nf_main_activity, null);
            if (overlay != null) {
                // adManager.activity is this activity after super.onCreate, so the overlay is
                // stacked above the player view.
                adManager.activity.addContentView(overlay, params);
                ImageView imageView = adManager.activity.findViewById(R.id.imageView);
                // Stored even when the id is not found, so splashView may be null afterwards.
                adManager.splashView = imageView;
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        } catch (Exception e) {
            Log.e("nf_common_lib", "set main activity error:" + e.getMessage());
        }
        ImageView splashImage = adManager.splashView;
        if (splashImage != null) {
            // Starts hidden: GONE keeps the view in the hierarchy but gives it no space.
            splashImage.setVisibility(View.GONE);
        }
    }

    // Quit Unity
    @Override public void onDestroy()
    {
        // The player is destroyed before the launcher's onDestroy shuts down the ad base and the
        // timer.
        unityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override public void onPause()
    {
        super.onPause();

        if (!MultiWindowSupport.getAllowResizableWindow(this))
            unityPlayer.pause();
    }

    // Resume Unity
    @Override public void onResume()
    {
        super.onResume();

        if (!MultiWindowSupport.getAllowResizableWindow(this))
            unityPlayer.resume();
    }

    @Override public final void onStart()
    {
        super.onStart();

        if (MultiWindowSupport.getAllowResizableWindow(this))
            unityPlayer.resume();
    }

    @Override public void onStop()
    {
        super.onStop();

        if (MultiWindowSupport.getAllowResizableWindow(this))
            unityPlayer.pause();
    }

    // Low Memory Unity
    @Override public final void onLowMemory()
    {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public final void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; other trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            unityPlayer.lowMemory();
        }
    }

    // Implement IUnityPlayerLifecycleEvents
    @Override public final void onUnityPlayerQuitted()
    {
    }

    @Override public final void onUnityPlayerUnloaded()
    {
        // When Unity unloads, the task moves to the background instead of finishing.
        moveTaskToBack(true);
    }

    // Notify Unity of the focus change.
    @Override public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override public final boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE key events skip normal dispatch. Every other key event takes the
        // standard path and can reach onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public final boolean onKeyUp(int keyCode, KeyEvent event)     { return unityPlayer.injectEvent(event); }
    @Override public final boolean onKeyDown(int keyCode, KeyEvent event)   { return unityPlayer.injectEvent(event); }
    @Override public final boolean onTouchEvent(MotionEvent event)          { return unityPlayer.injectEvent(event); }
    @Override public final boolean onGenericMotionEvent(MotionEvent event)  { return unityPlayer.injectEvent(event); }

    @Override public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    @Override public final void onNewIntent(Intent intent)
    {
        // setIntent comes first so that getIntent returns the new intent afterwards. super then
        // passes it on to the nf_fcm_lib adapter in LauncherActivity.
        setIntent(intent);
        unityPlayer.newIntent(intent);
        super.onNewIntent(intent);
    }
}
