// Stand-in for Firebase Performance's URL connection wrapper (called member only): no tracing here,
// the connection is handed back as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object urlConnection) {
        return urlConnection;
    }
}
