// Stand-in for the Play Billing acknowledge parameters.
package billingcore;

public class AcknowledgeRequest {
    public String purchaseToken;
}
