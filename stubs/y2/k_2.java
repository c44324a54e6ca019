// Stand-in for the Play Billing owned-purchases listener.
package y2;

import com.android.billingclient.api.c_2;

import java.util.List;

public interface k_2 {
    void a(c_2 result, List purchases);
}
