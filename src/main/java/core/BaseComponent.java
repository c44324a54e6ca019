package core;

import app.common.Logger;

/**
 * Root of the adapters: logs which library version is running.
 */
public class BaseComponent {
    /**
     * Logs the VERSION_NAME of the given BuildConfig class, or "" when that class is not present.
     */
    public void LogVersionName(String libName, String buildConfigClass) {
        String version = "";
        try {
            version = String.valueOf(Class.forName(buildConfigClass).getField("VERSION_NAME").get(null));
        } catch (Exception e) {
            // no BuildConfig for this library in the build
        }
        Logger.logInfo(libName, "version " + version);
    }
}
