/*
 * Forwards paid-event revenue for a rewarded interstitial to AdMobAdapter2.reportAdRevenue, tagged
 * with the ad's type, unit id and mediation adapter class name. RewardedInterstitialCallback
 * attaches it when an impression is recorded.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;

public final class RewardPaidEventListener implements OnPaidEventListener {
    public final AdRewardInt ad;

    public RewardPaidEventListener(AdRewardInt adRewardInt) {
        this.ad = adRewardInt;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.ad.mType), " onPaidEvent");
        RewardedInterstitialAd rewardedInterstitialAd = this.ad.rewardedInterstitialAd;
        // The callback clears this reference on dismiss or on a failed show, so a paid event
        // arriving after that is not reported.
        if (rewardedInterstitialAd != null) {
            AdMobAdapter2.reportAdRevenue(
                    this.ad.mType,
                    adValue,
                    rewardedInterstitialAd.getAdUnitId(),
                    this.ad.rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
        }
    }
}
