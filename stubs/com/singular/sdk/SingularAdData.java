// Stand-in for the Singular ad-revenue record: a JSON object of revenue keys the app fills.
package com.singular.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SingularAdData extends JSONObject {
    public SingularAdData(String adPlatform, String currency, double revenue) {
        with("ad_platform", adPlatform);
        with("ad_currency", currency);
        with("ad_revenue", revenue);
    }

    private SingularAdData with(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public SingularAdData withAdUnitId(String v) { return with("ad_unit_id", v); }
    public SingularAdData withAdUnitName(String v) { return with("ad_unit_name", v); }
    public SingularAdData withAdType(String v) { return with("ad_type", v); }
    public SingularAdData withAdGroupId(String v) { return with("ad_group_id", v); }
    public SingularAdData withAdGroupName(String v) { return with("ad_group_name", v); }
    public SingularAdData withAdGroupType(String v) { return with("ad_group_type", v); }
    public SingularAdData withAdGroupPriority(String v) { return with("ad_group_priority", v); }
    public SingularAdData withAdPlacementName(String v) { return with("ad_placement_name", v); }
    public SingularAdData withNetworkName(String v) { return with("ad_network_name", v); }
    public SingularAdData withPlacementId(String v) { return with("ad_placement_id", v); }
    public SingularAdData withPrecision(String v) { return with("ad_precision", v); }
    public SingularAdData withImpressionId(String v) { return with("ad_impression_id", v); }
}
