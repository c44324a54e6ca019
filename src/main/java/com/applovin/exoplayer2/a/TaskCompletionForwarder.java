/*
 * Wraps one untyped target that six unrelated callbacks each cast to their own type and forward
 * to. The callbacks are a listener invocation, a remote-config boolean success, a view impression,
 * a time conversion, an output-buffer release, and task continuation into a TaskCompletionSource.
 * Only the callback that matches the target's real type can be used; the others throw
 * ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.view.View;

import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.config.RemoteConfigManager;

import i6.v0_2;

import java.util.concurrent.ExecutorService;

import qa.e_2;

public final class TaskCompletionForwarder implements p_2.a_2, com.applovin.exoplayer2.e.a_2.d_2, i_2.a_2, Continuation, OnSuccessListener, e_2.b_2 {
    public final Object target;

    @Override
    public final void invoke(Object listener) {
        a_2.p((b_2.a_2) this.target, (b_2) listener);
    }

    @Override
    public final void onSuccess(Object result) {
        // The success value is cast to Boolean, so a result of any other type throws here.
        RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) result);
    }

    @Override
    public final void onImpression(View view) {
        com.vungle.ads.b_2.e((com.vungle.ads.b_2) this.target, view);
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        // Returns the target's a(timeUs) unchanged; this class adds no conversion of its own.
        return ((com.applovin.exoplayer2.e.p_2) this.target).a(timeUs);
    }

    @Override
    public final void releaseOutputBuffer(i_2 buffer) {
        // The buffer is cast to k_2, so only that subtype can be released through this path.
        com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) this.target, (k_2) buffer);
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        // Reads the shared executor field, which loads its owner class.
        ExecutorService executor = v0_2.a;
        // Unlike the trySet variants, setResult and setException throw IllegalStateException if
        // the source is already complete, so each source may be fed by only one task. A cancelled
        // task reports no exception and leaves the source pending.
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            if (exception != null) source.setException(exception);
        }
        return null;
    }

    public TaskCompletionForwarder(Object target) {
        this.target = target;
    }
}
