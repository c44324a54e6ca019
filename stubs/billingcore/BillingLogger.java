// Stand-in for the Play Billing client's event logger (the same logger under its second name).
package billingcore;

import billingimpl.BillingEventLogger;

public class BillingLogger extends BillingEventLogger {
    public void log(Object entry) {
        logEvent(entry);
    }
}
