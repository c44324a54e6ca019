// Stand-in for the Play Billing owned-purchases query timeout: answers the listener with a timeout.
package billingcore;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;
import com.google.android.gms.internal.play_billing.zzu;

import y2.k_2;

public class QueryTimeoutTask implements Runnable {
    private final k_2 listener;

    public QueryTimeoutTask(a_2 client, k_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(f_2.TIMEOUT, zzu.zzk());
    }
}
