/*
 * Receives rewarded-interstitial load results for AdRewardInt. A failure clears
 * rewardedInterstitialAd, calls OnAdLoadFailed, sends a "reward-int" analytics event with the
 * error code, and retries through TryLoadAd(0). A success calls OnAdLoaded, stores the ad and
 * attaches the wrapper's contentCallback, so its full-screen events reach AdRewardInt. Analytics
 * and the response info are reported after that. There is no cache: each loaded ad replaces the
 * previous one.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class RewardInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdRewardInt rewardInt;

    public RewardInterstitialLoadCallback(AdRewardInt adRewardInt) {
        this.rewardInt = adRewardInt;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Logger.logDebug6("nf_admob_lib", Logger.getAdTypeName(this.rewardInt.mType), " onAdFailedToLoad: 广告加载失败，code :", Logger.intToString(loadAdError.getCode()), ", msg : ", loadAdError.getMessage());
        // Clearing the field first means a failed reload leaves no earlier ad stored in
        // rewardedInterstitialAd.
        this.rewardInt.rewardedInterstitialAd = null;
        this.rewardInt.OnAdLoadFailed();
        AdAnalytics.Analytics("reward-int", "ad_sdk_load_fail", "", "" + loadAdError.getCode());
        this.rewardInt.TryLoadAd(0);
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.rewardInt.mType), " onAdLoaded: 广告加载成功");
        this.rewardInt.OnAdLoaded();
        this.rewardInt.rewardedInterstitialAd = rewardedInterstitialAd;
        // The content callback is set on the stored ad right after loading, so every full-screen
        // event of that ad goes to contentCallback.
        this.rewardInt.rewardedInterstitialAd.setFullScreenContentCallback(this.rewardInt.contentCallback);
        AdAnalytics.Analytics("reward-int", "ad_sdk_load_success", "", "");
        AdMobAdapter2.reportAdResponse("rewardinterstitial_loaded", this.rewardInt.rewardedInterstitialAd.getResponseInfo());
    }
}
