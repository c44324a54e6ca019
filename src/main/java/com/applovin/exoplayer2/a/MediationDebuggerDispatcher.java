/*
 * Holds three untyped objects that each callback casts to its own types. execute passes the
 * transport context and event to the scheduler's d.A, then passes the context and 1 to its a.a.
 * invoke forwards the three objects plus the listener to a_2.N. onActivityCreated hands them,
 * together with the waterfall keywords activity, to c_2.b.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

import t3.m_2;
import t3.q;

public final class MediationDebuggerDispatcher implements p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, b4.a_2.a_3 {
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object execute() {
        y3.b_2 scheduler = (y3.b_2) this.first;
        q transportContext = (q) this.second;
        m_2 event = (m_2) this.third;
        // Both calls run in this order on the calling thread, and returning null gives execute no
        // result value.
        scheduler.d.A(transportContext, event);
        scheduler.a.a(transportContext, 1);
        return null;
    }

    @Override
    public final void invoke(Object listener) {
        a_2.N((b_2.a_2) this.first, (ad_2) this.second, (h_2) this.third, (b_2) listener);
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        // The activity is cast to MaxDebuggerWaterfallKeywordsActivity, so this callback fits only
        // that activity; any other throws ClassCastException.
        com.applovin.impl.mediation.debugger.ui.a.c_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.first, (com.applovin.impl.mediation.debugger.ui.d.a_2) this.second, (o_2) this.third, (MaxDebuggerWaterfallKeywordsActivity) activity);
    }

    public MediationDebuggerDispatcher(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
