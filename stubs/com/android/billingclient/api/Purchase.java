// Stand-in for a Play Billing purchase: a is the JSON text, b() state (1 purchased), c() time, d() token, e() acknowledged.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private static int count;
    public final String a;
    final String id;
    final String type;
    private final String token;
    private final long time = System.currentTimeMillis();
    public boolean acknowledged;

    Purchase(String id, String type) {
        this.id = id;
        this.type = type;
        // Tokens here are built from the id and a counter, whereas Play Billing issues opaque
        // tokens from the store.
        this.token = "token-" + id + "-" + (++count);
        try {
            a = new JSONObject().put("productId", id).put("purchaseToken", token)
                    .put("purchaseTime", time).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int b() {
        return 1;
    }

    public long c() {
        return time;
    }

    public String d() {
        return token;
    }

    public boolean e() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
