// Stand-in for the Play Billing log-entry builder under its second name.
package billinglog;

import com.android.billingclient.api.c_2;

public final class BillingEventFactory {
    public static Object create(int reason, int operation, c_2 result) {
        return LogEntryFactory.create(reason, operation, result);
    }
}
