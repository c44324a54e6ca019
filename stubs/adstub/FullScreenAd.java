// Stand-in base of the AdMob full-screen ads (stubs only): a single-use show that gives showed,
// impression, then the paid event, then the reward, then the dismissal, on the main looper.
package adstub;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String unitId;
    private final ResponseInfo info = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paid;
    private boolean used;

    protected FullScreenAd(String unitId) {
        this.unitId = unitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        callback = cb;
    }

    public void setOnPaidEventListener(OnPaidEventListener l) {
        paid = l;
    }

    public ResponseInfo getResponseInfo() {
        return info;
    }

    public String getAdUnitId() {
        return unitId;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener reward) {
        boolean fail = AdStubs.showFails() || used;
        used = true;
        AdStubs.post(() -> {
            FullScreenContentCallback cb = callback;
            if (cb == null) {
                return;
            }
            if (fail) {
                cb.onAdFailedToShowFullScreenContent(new AdError(1, "Show failed", "stub"));
                return;
            }
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            if (paid != null) {
                paid.onPaidEvent(AdStubs.value());
            }
            if (reward != null) {
                // The reward here is always 1 "coins", unlike AdMob, where the amount and type
                // come from the reward set for the ad unit.
                reward.onUserEarnedReward(new RewardItem() {
                    public int getAmount() {
                        return 1;
                    }

                    public String getType() {
                        return "coins";
                    }
                });
            }
            cb.onAdDismissedFullScreenContent();
        });
    }
}
