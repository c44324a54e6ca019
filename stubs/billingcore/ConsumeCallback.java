// Stand-in for the Play Billing consume listener.
package billingcore;

import com.android.billingclient.api.c_2;

public interface ConsumeCallback {
    void onConsumed(c_2 result);
}
