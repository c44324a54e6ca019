// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
