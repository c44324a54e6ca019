// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
