/*
 * Forwards rewarded-ad revenue to AdMobAdapter2.reportAdRevenue with the reward's type and the
 * paid value. It also passes the unit id and mediation adapter class name of the ad returned by
 * getReadyRewardAd.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;

public final class RewardPaidListener implements OnPaidEventListener {
    public final AdReward reward;

    public RewardPaidListener(AdReward adReward) {
        this.reward = adReward;
    }

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.reward.mType), " onPaidEvent");
        RewardedAd readyRewardAd = this.reward.getReadyRewardAd();
        // Without a ready ad nothing is reported, since the unit id and adapter name come from it;
        // only the log line is written.
        if (readyRewardAd != null) {
            AdMobAdapter2.reportAdRevenue(this.reward.mType, adValue, readyRewardAd.getAdUnitId(), readyRewardAd.getResponseInfo().getMediationAdapterClassName());
        }
    }
}
