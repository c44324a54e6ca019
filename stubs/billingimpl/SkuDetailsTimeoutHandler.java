// Stand-in for the Play Billing SKU-details timeout: answers the listener with a timeout.
package billingimpl;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

public class SkuDetailsTimeoutHandler implements Runnable {
    private final SkuDetailsResponseListener listener;

    public SkuDetailsTimeoutHandler(a_2 client, SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(f_2.TIMEOUT, null);
    }
}
