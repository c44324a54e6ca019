/*
 * As a continuation, decides whether freshly fetched configs need activating. It compares the
 * fetched and activated results, then either returns false at once or chains an activation step.
 * The task passed to then is not read; only the two tasks captured at construction are checked,
 * and an incomplete one counts as unsuccessful. As a listener, it forwards the three objects to
 * a_2.l.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

import t7.e_2;

import u7.f_2;

public final class TaskResultChainContinuation implements p_2.a_2, Continuation {
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void invoke(Object listener) {
        a_2.l((b_2.a_2) this.first, (com.applovin.exoplayer2.v_2) this.second, (h_2) this.third, (b_2) listener);
    }

    @Override
    public final Object then(Task task) {
        e_2 remoteConfig = (e_2) this.first;
        Task fetchTask = (Task) this.second;
        Task activatedTask = (Task) this.third;
        Objects.requireNonNull(remoteConfig);
        Task activation;
        // Examples: if the fetch failed or returned null, the result is false and e is never
        // touched. If the fetch succeeded but the activated task failed, activation goes ahead,
        // because the comparison is skipped.
        if (fetchTask.isSuccessful() && fetchTask.getResult() != null) {
            f_2 fetchedConfigs = (f_2) fetchTask.getResult();
            if (activatedTask.isSuccessful()) {
                f_2 activatedConfigs = (f_2) activatedTask.getResult();
                // Nothing new to activate when the fetched configs match the active ones.
                if (activatedConfigs != null && fetchedConfigs.c.equals(activatedConfigs.c)) {
                    return Tasks.forResult(Boolean.FALSE);
                }
            }
            // Hands the fetched configs to e.c, then continues that task on executor
            // remoteConfig.c with an m0_2 built from remoteConfig and 4. The returned task carries
            // that continuation's result.
            activation = remoteConfig.e.c(fetchedConfigs).continueWith(remoteConfig.c, new com.applovin.exoplayer2.h.m0_2(remoteConfig, 4));
        } else {
            activation = Tasks.forResult(Boolean.FALSE);
        }

        return activation;
    }

    public TaskResultChainContinuation(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
