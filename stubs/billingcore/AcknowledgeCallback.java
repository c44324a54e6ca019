// Stand-in for the Play Billing acknowledge listener.
package billingcore;

import com.android.billingclient.api.c_2;

public interface AcknowledgeCallback {
    void onAcknowledged(c_2 result);
}
