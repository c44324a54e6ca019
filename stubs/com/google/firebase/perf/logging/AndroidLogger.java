// Stand-in for the Firebase Performance logger: only holds the logcat switch.
package com.google.firebase.perf.logging;

public final class AndroidLogger {
    private static AndroidLogger instance;
    public boolean logcatEnabled;

    public static synchronized AndroidLogger getInstance() {
        if (instance == null) {
            instance = new AndroidLogger();
        }
        return instance;
    }

    public void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }
}
