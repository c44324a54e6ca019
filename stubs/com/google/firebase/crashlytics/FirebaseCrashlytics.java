// Stand-in for Firebase Crashlytics: no upload; it keeps the last log lines and recorded throwables
// in memory and writes them to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final int KEPT = 64;
    private static FirebaseCrashlytics instance;
    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();
    public boolean collectionEnabled;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * Only stores the flag, which log and recordException never read; Firebase Crashlytics
     * persists the setting and uses it to decide whether reports are collected.
     */
    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void log(String message) {
        keep(logs, message);
        Log.i("FirebaseCrashlytics", "log " + message);
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.");
            return;
        }
        keep(exceptions, throwable);
        Log.w("FirebaseCrashlytics", "recordException", throwable);
    }

    private static <T> void keep(List<T> list, T item) {
        if (list.size() == KEPT) {
            list.remove(0);
        }
        list.add(item);
    }
}
