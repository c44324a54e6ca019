package pay.billing;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.nf.pay.GooglePayService;

import core.ServiceLocator;

/**
 * Merged runnable (first object, second object, kind). Kind 9 launches the purchase of a product on
 * the UI thread: GooglePayService, product id.
 */
public final class PurchaseLaunchTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public PurchaseLaunchTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            GooglePayService service = (GooglePayService) first;
            String productId = (String) second;
            // A failure is reported against this product (onPurchaseFailed reads it).
            service.pendingProductId = productId;
            Object details = service.productDetailsById.get(productId);
            if (details == null) {
                details = service.skuDetailsById.get(productId);
            }
            a_2 client = service.billingClient;
            if (client == null || !client.V() || details == null) {
                service.onPurchaseFailed(null);
                return;
            }
            // The store's screen puts the app in the background: no background-switch interstitial
            // until the purchase answer arrives (the purchase listener re-allows it through 6603).
            service.delayForeground = true;
            ServiceLocator.getAdManager().allowBackgroundInterstitial = false;
            c_2 result = client.launchBillingFlow(service.mActivity, details);
            if (result.a != 0) {
                service.delayForeground = false;
                ServiceLocator.getAdManager().allowBackgroundInterstitial = true;
                service.onPurchaseFailed(result);
            }
        }
    }
}
