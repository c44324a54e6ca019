/*
 * Receives rewarded-ad load results for AdReward. Failures call OnAdLoadFailed, send a "reward"
 * analytics event with the error code, and retry through TryLoadAd(0). A success stores the ad
 * directly when mParamAd.Requests is 1, or otherwise appends it to mCacheAd. It then reports
 * analytics and the response info, and may show the ad at once.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class RewardLoadCallback extends RewardedAdLoadCallback {
    public final AdReward reward;

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String adTypeName = Logger.getAdTypeName(this.reward.mType);
        Logger.logDebug6("nf_admob_lib", adTypeName, " onAdFailedToLoad: 广告加载失败，code :", Logger.intToString(loadAdError.getCode()), ", msg : ", loadAdError.getMessage());
        this.reward.OnAdLoadFailed();
        AdAnalytics.Analytics("reward", "ad_sdk_load_fail", "", "" + loadAdError.getCode());
        this.reward.TryLoadAd(0);
    }

    public RewardLoadCallback(AdReward adReward) {
        this.reward = adReward;
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.reward.mType), " onAdLoaded: 广告加载成功");
        this.reward.OnAdLoaded();
        // Unlike InterstitialLoadCallback, caching a rewarded ad does not start another TryLoadAd
        // here; one completed load adds one cache entry.
        if (this.reward.mParamAd.Requests == 1) {
            this.reward.rewardedAd = rewardedAd;
        } else if (this.reward.mCacheAd != null) {
            this.reward.mCacheAd.add(rewardedAd);
        }
        AdAnalytics.Analytics("reward", "ad_sdk_load_success", "", "");
        AdMobAdapter2.reportAdResponse("video_loaded", rewardedAd.getResponseInfo());
        // The ad is shown straight away only when AutoInit is 2 and mAdStatus is 1, using the
        // wrapper's own mPlaceId. Analytics and response reporting run first, so the load is
        // recorded before the show starts.
        if (this.reward.AutoInit == 2 && this.reward.mAdStatus == 1) {
            this.reward.showAd(this.reward.mPlaceId);
        }

    }
}
