// Stand-in for the Play Billing acknowledge timeout: answers the listener with a timeout.
package billingcore;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

public class AcknowledgeTimeoutTask implements Runnable {
    private final AcknowledgeCallback callback;

    public AcknowledgeTimeoutTask(a_2 client, AcknowledgeCallback callback, int unused) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAcknowledged(f_2.TIMEOUT);
    }
}
