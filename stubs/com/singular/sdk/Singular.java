// Stand-in for the Singular SDK entry point: after init it records each ad revenue (a copy, as sent) and each named event; before init it drops them.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Singular {
    public static SingularConfig config;
    public static final List<JSONObject> adRevenues = new ArrayList<>();
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
    }

    public static void adRevenue(SingularAdData data) {
        if (config == null) {
            Log.w("Singular", "adRevenue before init, dropped");
            return;
        }
        try {
            adRevenues.add(new JSONObject(data.toString()));
        } catch (JSONException e) {
            Log.w("Singular", "bad ad data " + e);
        }
    }

    public static void event(String name) {
        if (config == null) {
            Log.w("Singular", "event before init, dropped: " + name);
            return;
        }
        events.add(name);
    }
}
