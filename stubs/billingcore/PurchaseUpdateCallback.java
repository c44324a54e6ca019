// Stand-in for the Play Billing purchases-updated listener.
package billingcore;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.util.List;

public interface PurchaseUpdateCallback {
    void onPurchasesUpdated(c_2 result, List<Purchase> purchases);
}
