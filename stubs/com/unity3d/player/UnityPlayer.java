// Stand-in for the Unity engine's player view (the engine itself is not part of this program).
// It is an empty view with the lifecycle calls the host activities make; UnitySendMessage prints
// each message to the game as one stdout line and keeps it in `sent` so runs and tests can read it.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as "object.method(text)". */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    private final IUnityPlayerLifecycleEvents events;
    public boolean paused = true;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        this.events = events;
    }

    public static void UnitySendMessage(String object, String method, String text) {
        String line = object + "." + method + "(" + text + ")";
        sent.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public void destroy() {
        paused = true;
        if (events != null) {
            events.onUnityPlayerUnloaded();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void newIntent(Intent intent) {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
