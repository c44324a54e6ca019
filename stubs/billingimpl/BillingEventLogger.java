// Stand-in for the Play Billing client's event logger: keeps and logs each entry.
package billingimpl;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingEventLogger {
    public final List<Object> entries = new ArrayList<>();

    public void logEvent(Object entry) {
        entries.add(entry);
        Log.d("BillingClient", String.valueOf(entry));
    }
}
