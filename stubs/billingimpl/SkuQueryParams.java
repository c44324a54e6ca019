// Stand-in for the Play Billing SKU-details query parameters.
package billingimpl;

import java.util.List;

public class SkuQueryParams {
    public String skuType;
    public List skuList;
}
