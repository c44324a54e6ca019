// Stand-in for the Play Billing consume timeout: answers the listener with a timeout.
package billingcore;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import shared.ConsumeRequest;

public class ConsumeTimeoutTask implements Runnable {
    private final ConsumeCallback callback;

    public ConsumeTimeoutTask(a_2 client, ConsumeCallback callback, ConsumeRequest request) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onConsumed(f_2.TIMEOUT);
    }
}
