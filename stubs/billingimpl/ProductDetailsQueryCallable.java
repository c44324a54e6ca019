// Stand-in for the Play Billing product-details query: answers the asked products found in the store.
package billingimpl;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ProductDetailsQueryCallable implements Callable<Object> {
    private final e_2 params;
    private final ProductDetailsResponseListener listener;

    /**
     * The client is ignored here; in Play Billing the query runs over that client's connection.
     */
    public ProductDetailsQueryCallable(a_2 client, e_2 params, ProductDetailsResponseListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        List<d_2> found = new ArrayList<>();
        for (Object item : params.a) {
            e_2.b_2 asked = (e_2.b_2) item;
            String[] product = a_2.catalog.get(asked.a);
            if (product != null && product[0].equals(asked.b)) {
                found.add(new d_2(asked.a, product));
            }
        }
        listener.onProductDetailsResponse(f_2.OK, found);
        return null;
    }
}
