// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads.initialization;

public final class AdapterStatus {
    public String getDescription() {
        return "READY";
    }

    public int getLatency() {
        return 0;
    }
}
