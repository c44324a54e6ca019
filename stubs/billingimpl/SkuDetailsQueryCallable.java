// Stand-in for the Play Billing SKU-details query: answers the asked ids of that type found in the store.
package billingimpl;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SkuDetailsQueryCallable implements Callable<Object> {
    private final String type;
    private final List skus;
    private final SkuDetailsResponseListener listener;

    /**
     * The client is ignored here; in Play Billing the query runs over that client's connection.
     */
    public SkuDetailsQueryCallable(a_2 client, String type, List skus, SkuDetailsResponseListener listener) {
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        List<SkuDetails> found = new ArrayList<>();
        for (Object id : skus) {
            String[] product = a_2.catalog.get(id);
            if (product != null && product[0].equals(type)) {
                found.add(new SkuDetails((String) id, product));
            }
        }
        listener.onSkuDetailsResponse(f_2.OK, found);
        return null;
    }
}
