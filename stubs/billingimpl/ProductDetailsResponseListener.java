// Stand-in for the Play Billing product-details listener.
package billingimpl;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(c_2 result, List<d_2> list);
}
