// Stand-in for the Play Billing product-details timeout: answers the listener with a timeout.
package billingimpl;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import java.util.ArrayList;

public class ProductDetailsTimeoutHandler implements Runnable {
    private final ProductDetailsResponseListener listener;

    public ProductDetailsTimeoutHandler(a_2 client, ProductDetailsResponseListener listener, int unused) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onProductDetailsResponse(f_2.TIMEOUT, new ArrayList<>());
    }
}
