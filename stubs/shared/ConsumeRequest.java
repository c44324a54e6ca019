// Stand-in for the Play Billing consume parameters.
package shared;

public class ConsumeRequest {
    public String purchaseToken;
}
