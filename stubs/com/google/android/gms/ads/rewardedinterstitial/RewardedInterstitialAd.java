// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import adstub.AdStubs;
import adstub.FullScreenAd;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd extends FullScreenAd {
    RewardedInterstitialAd(String unitId) {
        super(unitId);
    }

    /**
     * The context and request are ignored here; the real SDK builds its ad request from them.
     */
    public static void load(Context context, String unitId, AdRequest request, RewardedInterstitialAdLoadCallback cb) {
        AdStubs.load(unitId, cb, id -> new RewardedInterstitialAd(id) {});
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}
