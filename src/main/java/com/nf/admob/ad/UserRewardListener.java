/*
 * Handles the SDK's reward-earned callback for one AdRewardInt by setting its rewardEarned flag
 * and sending a reward-int analytics event for the ad's placement.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import com.nf.ad.AdAnalytics;
import app.common.Logger;

public final class UserRewardListener implements OnUserEarnedRewardListener {
    public final AdRewardInt ad;

    public UserRewardListener(AdRewardInt adRewardInt) {
        this.ad = adRewardInt;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.ad.mType), " onUserEarnedReward: 广告播放完 发送奖励.");
        // This only records the reward. The status goes out on dismissal, when
        // RewardedInterstitialCallback reads this flag.
        this.ad.rewardEarned = true;
        // The reward event is sent on every reward callback, even when rewardEarned was already
        // true.
        AdAnalytics.Analytics("reward-int", "ad_sdk_reward", this.ad.mPlaceId, "");
    }
}
