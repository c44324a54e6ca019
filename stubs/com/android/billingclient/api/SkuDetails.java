// Stand-in for the Play Billing SKU details (a() the id, b the JSON with the price keys).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b = new JSONObject();

    public SkuDetails(String id, String[] product) {
        try {
            b.put("productId", id).put("type", product[0]).put("price", product[1])
                    .put("price_amount_micros", Long.parseLong(product[2])).put("price_currency_code", product[3]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String a() {
        return b.optString("productId");
    }
}
