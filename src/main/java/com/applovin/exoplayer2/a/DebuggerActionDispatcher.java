/*
 * Stores a pair of objects. As a listener, it sends the pair and the listener to one of three a_2
 * handlers, picked by mode. As an activity-created callback, it hands the pair and the new
 * activity to d_2.b.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.impl.mediation.debugger.ui.a.d_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;

public final class DebuggerActionDispatcher implements p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2 {
    /**
     * In invoke, 0 and 1 select fixed branches; every other value, including negatives, takes the
     * default branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    @Override
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                a_2.v((b_2.a_2) this.first, (o_2) this.second, (b_2) listener);
                return;
            case 1:
                a_2.c((b_2.a_2) this.first, (String) this.second, (b_2) listener);
                return;
            default:
                a_2.j0((b_2.a_2) this.first, (e_2) this.second, (b_2) listener);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        // Ignores mode. The activity is cast to MaxDebuggerAdUnitDetailActivity, so any other
        // activity throws ClassCastException.
        d_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.first, (com.applovin.impl.sdk.o_2) this.second, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    /**
     * The argument order differs from the field order: mode is passed last.
     */
    public DebuggerActionDispatcher(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
}
