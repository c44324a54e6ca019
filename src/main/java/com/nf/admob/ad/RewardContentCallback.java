/*
 * Handles full-screen events for a shown rewarded ad and passes them to AdReward, to analytics
 * tagged "reward" and to AdMobAdapter2. At dismissal, the userEarnedReward flag decides whether
 * status 1 or status 4 is sent. This class only reads and clears that flag, so the next show
 * starts from false. Dismissal calls OnSdkClose then Reset. A show failure calls
 * OnSdkImpressionFailed, reportShowFailed and Reset before its analytics event. An impression
 * notifies status 18 and handles the ready ad before OnSdkImpression.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class RewardContentCallback extends FullScreenContentCallback {
    /**
     * The rewarded-ad wrapper that all callbacks act on; assigned once by the constructor declared
     * below onAdImpression.
     */
    public final AdReward reward;

    @Override
    public final void onAdClicked() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.reward.mType), " onAdClicked");
        AdAnalytics.Analytics("reward", "ad_sdk_clicked", this.reward.mPlaceId, "");
        // Reads reward.rewardedAd directly, so it is expected to be non-null when a click arrives,
        // whereas onAdImpression goes through getReadyRewardAd.
        AdMobAdapter2.reportAdResponse("video_tap", this.reward.rewardedAd.getResponseInfo());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.reward.mType), " onAdDismissedFullScreenContent: 广告关闭了");
        // Example: with userEarnedReward true, status 1 is sent; with it still false, status 4 is
        // sent. Either way the flag is set back to false before OnSdkClose.
        if (!this.reward.userEarnedReward) {
            AdMobAdapter2.notifyStatus(4, this.reward.mType, this.reward.mPlaceId, true);
        } else {
            AdMobAdapter2.notifyStatus(1, this.reward.mType, this.reward.mPlaceId, true);
        }
        AdAnalytics.Analytics("reward", "ad_sdk_close", this.reward.mPlaceId, "");
        // The flag is cleared before OnSdkClose and Reset, so a reward earned in one show cannot
        // count toward the next dismissal.
        this.reward.userEarnedReward = false;
        this.reward.OnSdkClose();
        this.reward.Reset();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        String adTypeName = Logger.getAdTypeName(this.reward.mType);
        Logger.logDebug6("nf_admob_lib", adTypeName, " onAdFailedToShowFullScreenContent: 广告展示失败，code :", Logger.intToString(adError.getCode()), ", msg : ", adError.getMessage());
        this.reward.OnSdkImpressionFailed();
        this.reward.reportShowFailed();
        // No notifyStatus call is made directly on show failure; reportShowFailed is called
        // instead, before Reset.
        this.reward.Reset();
        AdAnalytics.Analytics("reward", "ad_sdk_imp_fail", this.reward.mPlaceId, "" + adError.getCode());
    }

    @Override
    public final void onAdImpression() {
        AdAnalytics.Analytics("reward", "ad_sdk_impression", this.reward.mPlaceId, "");
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.reward.mType), " onAdImpression: 广告展示成功");
        AdMobAdapter2.notifyStatus(18, this.reward.mType, this.reward.mPlaceId, false);

        // Response reporting and the paid listener both depend on a ready ad. The listener is
        // attached only when paidEventListener is non-null.
        RewardedAd readyRewardAd = this.reward.getReadyRewardAd();
        if (readyRewardAd != null) {
            AdMobAdapter2.reportAdResponse("video_show", readyRewardAd.getResponseInfo());
            if (this.reward.paidEventListener != null) {
                readyRewardAd.setOnPaidEventListener(this.reward.paidEventListener);
            }
        }
        this.reward.OnSdkImpression();
    }

    public RewardContentCallback(AdReward adReward) {
        this.reward = adReward;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Only logs; impression work is done in onAdImpression.
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.reward.mType), " onAdShowedFullScreenContent: 广告展示成功");
    }
}
