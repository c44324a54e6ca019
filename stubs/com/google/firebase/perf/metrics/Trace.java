// Stand-in for a Firebase Performance trace: records its name and its start and stop times.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public final class Trace {
    public final String name;
    public long startMillis = -1;
    public long stopMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startMillis >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has already started");
            return;
        }
        startMillis = SystemClock.elapsedRealtime();
        Log.d("FirebasePerformance", "start trace " + name);
    }

    /** Without a start before it, a stop does nothing. */
    public void stop() {
        if (startMillis < 0 || stopMillis >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' is not running");
            return;
        }
        stopMillis = SystemClock.elapsedRealtime();
        Log.d("FirebasePerformance", "stop trace " + name + " after " + (stopMillis - startMillis) + " ms");
    }
}
