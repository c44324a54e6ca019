package app.callback;

/**
 * Called by the lifecycle observer when the app comes back from the background.
 */
public class AdEventCallback {
    public void onEnterForeground() {
    }
}
