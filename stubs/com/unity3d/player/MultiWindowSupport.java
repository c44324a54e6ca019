// Stand-in for the Unity engine's multi-window helper: a window is resizable when the activity is
// in multi-window mode.
package com.unity3d.player;

import android.app.Activity;

public final class MultiWindowSupport {
    public static boolean getAllowResizableWindow(Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
