// Stand-in for the Play Billing client-state listener.
package billingcore;

import com.android.billingclient.api.c_2;

public interface ConnectionCallback {
    void onDisconnected();

    void onSetupFinished(c_2 result);
}
