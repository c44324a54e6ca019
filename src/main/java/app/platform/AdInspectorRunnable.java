package app.platform;

/**
 * Posted on the UI thread when the ad debug tools start (true) or the inspector is opened (false):
 * sets whether the splash/resume ad may show.
 */
public final class AdInspectorRunnable implements Runnable {
    private final AdManager manager;
    private final boolean enabled;

    public AdInspectorRunnable(AdManager manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        manager.splashEnabled = enabled;
    }
}
