package app.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen shape queries for the game.
 */
public final class DeviceUtils {
    /** True when the screen has a display cutout (notch); needs API 28 and an attached window. */
    public static boolean hasNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 28) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** The game's name for the same notch check. */
    public static boolean isIphoneX(Activity activity) {
        return hasNotch(activity);
    }
}
