/*
 * Reacts to full-screen events of an AdRewardInt's rewarded interstitial by logging them, sending
 * "reward-int" analytics, pushing status codes through AdMobAdapter2.notifyStatus and updating the
 * ad's state. On impression it attaches the paid-event listener. On dismiss or a failed show it
 * drops the ad and calls TryLoadAd(0L), so a replacement starts loading.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import app.admob.flat.AdMobAdapter2;
import com.nf.ad.AdAnalytics;
import app.common.Logger;

public final class RewardedInterstitialCallback extends FullScreenContentCallback {
    public final AdRewardInt ad;

    public RewardedInterstitialCallback(AdRewardInt adRewardInt) {
        this.ad = adRewardInt;
    }

    @Override
    public void onAdClicked() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.ad.mType), " onAdClicked: 点击广告");
        AdAnalytics.Analytics("reward-int", "ad_sdk_clicked", this.ad.mPlaceId, "");
        AdMobAdapter2.reportAdResponse("rewardinterstitial_tap", this.ad.rewardedInterstitialAd.getResponseInfo());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.ad.mType), " onAdDismissedFullScreenContent: 广告关闭了");
        // Status 4 is sent when no reward was earned and status 1 when it was.
        if (!this.ad.rewardEarned) {
            AdMobAdapter2.notifyStatus(4, this.ad.mType, this.ad.mPlaceId, true);
        } else {
            AdMobAdapter2.notifyStatus(1, this.ad.mType, this.ad.mPlaceId, true);
        }
        AdAnalytics.Analytics("reward-int", "ad_sdk_close", this.ad.mPlaceId, "");
        // The reward flag and ad reference are reset before OnSdkClose and the reload, so both see
        // a cleared state and the next showing starts with rewardEarned false.
        this.ad.rewardEarned = false;
        this.ad.rewardedInterstitialAd = null;
        this.ad.OnSdkClose();
        this.ad.TryLoadAd(0L);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        Logger.logDebug6("nf_admob_lib", Logger.getAdTypeName(this.ad.mType), " onAdFailedToShowFullScreenContent: 广告展示失败，code :", Logger.intToString(adError.getCode()), ", msg : ", adError.getMessage());
        this.ad.OnSdkImpressionFailed();
        AdAnalytics.Analytics("reward-int", "ad_sdk_imp_fail", this.ad.mPlaceId, "" + adError.getCode());
        // This is the same cleanup as dismiss, except that onShowFailed replaces OnSdkClose and no
        // status is pushed.
        this.ad.rewardedInterstitialAd = null;
        this.ad.onShowFailed();
        this.ad.TryLoadAd(0L);
    }

    @Override
    public void onAdImpression() {
        AdAnalytics.Analytics("reward-int", "ad_sdk_impression", this.ad.mPlaceId, "");
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.ad.mType), " onAdImpression: 广告展示成功");
        // Passes false as the last argument, unlike the dismiss path, which passes true.
        AdMobAdapter2.notifyStatus(18, this.ad.mType, this.ad.mPlaceId, false);
        this.ad.OnSdkImpression();
        RewardedInterstitialAd rewardedInterstitialAd = this.ad.rewardedInterstitialAd;
        if (rewardedInterstitialAd != null) {
            AdMobAdapter2.reportAdResponse("rewardinterstitial_show", rewardedInterstitialAd.getResponseInfo());
            // The paid listener is attached only after the impression, and only if the ad still
            // exists and a listener was created.
            RewardPaidEventListener onPaidEventListener = this.ad.paidEventListener;
            if (onPaidEventListener != null) {
                this.ad.rewardedInterstitialAd.setOnPaidEventListener(onPaidEventListener);
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.ad.mType), " onAdShowedFullScreenContent: 广告展示成功");
    }
}
