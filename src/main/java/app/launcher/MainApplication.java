/*
 * Application entry point that adds nothing to BaseApplication's startup.
 */
package app.launcher;

public class MainApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
