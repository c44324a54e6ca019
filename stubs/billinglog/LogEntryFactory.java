// Stand-in for the Play Billing log-entry builder (reason code, operation, result).
package billinglog;

import com.android.billingclient.api.c_2;

public final class LogEntryFactory {
    public static Object create(int reason, int operation, c_2 result) {
        return "operation " + operation + " reason " + reason + ": " + result;
    }
}
