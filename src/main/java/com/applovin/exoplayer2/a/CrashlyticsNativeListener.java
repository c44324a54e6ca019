/*
 * Keeps one untyped object, and each of the three callbacks casts it to the type it needs. A
 * listener invocation passes it, with the listener, to a_2.I. The provider callback treats it as a
 * native proxy and stores the provider's value in that proxy's field b. The task continuation
 * treats it as a TaskCompletionSource and copies the finished task's outcome into it.
 */
package com.applovin.exoplayer2.a;

import android.util.Log;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import i6.v0_2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class CrashlyticsNativeListener implements p_2.a_2, z6.a_2.a_3, Continuation {
    /**
     * Each callback casts this to its own type, so using an object of the wrong kind fails with
     * ClassCastException only when that callback runs.
     */
    public final Object crashlytics;

    @Override
    public final void invoke(Object listener) {
        a_2.I((b_2.a_2) this.crashlytics, (b_2) listener);
    }

    @Override
    public final void a(z6.b_2 provider) {
        f6.c_2 nativeProxy = (f6.c_2) this.crashlytics;
        Objects.requireNonNull(nativeProxy);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", (Throwable) null);
        }

        // provider.get() is evaluated now, after the component has become available, and the value
        // is stored through b.set.
        nativeProxy.b.set((f6.a_2) provider.get());
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.crashlytics;
        // Reads the shared executor field, which loads its owner class.
        ExecutorService executor = v0_2.a;
        // The trySet variants do nothing if the source is already complete, so a second completion
        // does not throw. A cancelled task reports no exception, so it leaves the source pending.
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            if (exception != null) source.trySetException(exception);
        }

        // The continuation's own task completes with null; the outcome is carried only by the
        // source.
        return null;
    }

    public CrashlyticsNativeListener(Object crashlytics) {
        this.crashlytics = crashlytics;
    }
}
