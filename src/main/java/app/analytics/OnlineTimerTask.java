/*
 * Timer task that drives online-time analytics for an AnalyticsTracker: each run, unless the
 * tracker is paused, sends at most one queued bundle and reports the time elapsed since the
 * previous run to the Online and OnlineOnce events.
 */
package app.analytics;

import com.nf.util.NFBundle;

import java.util.TimerTask;

public final class OnlineTimerTask extends TimerTask {
    public final AnalyticsTracker owner;

    public OnlineTimerTask(AnalyticsTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.paused) {
            long now = System.currentTimeMillis();
            // Elapsed excludes the time recorded in pausedTime; pausedTime and lastTickTime are
            // reset at the end of the run so the next interval is measured from now.
            long elapsed = now - owner.lastTickTime - owner.pausedTime;
            if ((owner.isConnected()) && (!owner.dispatching)) {
                // At most one pending bundle per run is sent, oldest first, and only once the
                // tracker is connected.
                if (owner.pendingBundles.size() > 0) {
                    owner.dispatching = true;
                    NFBundle bundle = (NFBundle) owner.pendingBundles.get(0);
                    owner.pendingBundles.remove(bundle);
                    owner.dispatchBundle(bundle);
                    owner.dispatching = false;
                }
            }
            owner.onEventTick("Online", elapsed, now, 0.0D);
            owner.onEventTick("OnlineOnce", elapsed, now, 0.0D);
            owner.pausedTime = 0L;
            owner.lastTickTime = now;
        }
    }
}
