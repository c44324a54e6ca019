// Stand-in for the Play Billing acknowledge call: marks the owned purchase with that token acknowledged.
package billingcore;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import java.util.concurrent.Callable;

public class AcknowledgeTask implements Callable<Object> {
    private final AcknowledgeRequest request;
    private final AcknowledgeCallback callback;

    /**
     * The client is ignored here; in Play Billing the call runs over that client's connection.
     */
    public AcknowledgeTask(a_2 client, AcknowledgeRequest request, AcknowledgeCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object call() {
        Purchase purchase = a_2.ownedByToken(request.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        callback.onAcknowledged(purchase != null ? f_2.OK : f_2.NOT_OWNED);
        return null;
    }
}
