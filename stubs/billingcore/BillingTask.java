// Stand-in for two Play Billing calls: kind 1 consumes the owned purchase with the request's token,
// kind 0 answers the owned purchases of a product type.
package billingcore;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import java.util.concurrent.Callable;

import shared.ConsumeRequest;
import y2.k_2;

public class BillingTask implements Callable<Object> {
    private final Object request;
    private final Object listener;
    private final int kind;

    public BillingTask(a_2 client, Object request, Object listener, int kind) {
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 1) {
            String token = ((ConsumeRequest) request).purchaseToken;
            Purchase purchase = a_2.ownedByToken(token);
            if (purchase != null) {
                a_2.owned.remove(purchase);
                a_2.consumed.add(token);
            }
            ((ConsumeCallback) listener).onConsumed(purchase != null ? f_2.OK : f_2.NOT_OWNED);
        } else {
            ((k_2) listener).a(f_2.OK, a_2.ownedOfType((String) request));
        }
        return null;
    }
}
