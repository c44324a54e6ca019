// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    public String getAdSourceInstanceId() {
        return "stub-instance";
    }

    public String getAdSourceId() {
        return "admob";
    }
}
