/*
 * Holds at most one loaded Google rewarded interstitial. initAd builds the four callback objects,
 * each bound to this instance, and then starts the first load. loadAd sends a request only while
 * the slot is empty. showAd shows the held ad on the UI thread with the reward listener, or
 * reports status 2 through AdMobAdapter2.notifyStatus. In AutoInit mode 2 an ad that is not ready
 * is not failed: the loading view shows, Init is queued if needed, and a CloseTip message is
 * scheduled for 15 s.
 */
package com.nf.admob.ad;

import app.common.Logger;

import android.app.Activity;

import app.admob.flat.AdMobAdapter2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.nf.ad.AdAnalytics;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;

/**
 * Rewarded interstitial (type 12). One slot: each load replaces the held ad; the content callback
 * is attached at load, and the reward is read on dismissal.
 */
public class AdRewardInt extends AdInterface {
    public RewardedInterstitialAd rewardedInterstitialAd = null;
    public boolean rewardEarned = false;

    public RewardedInterstitialCallback contentCallback;
    public RewardPaidEventListener paidEventListener;
    public RewardInterstitialLoadCallback loadCallback;
    public UserRewardListener rewardListener;

    public AdRewardInt(Activity inActivity, NFParamAd tag, int type) {
        super(inActivity, tag, type);
    }

    @Override
    public void initAd() {
        // mIsInit is set before the activity check and cleared again when the check fails, so a
        // later initAd call can retry.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " start init.");
        // The callbacks must exist before loadAd runs, because the load request is given
        // loadCallback.
        contentCallback = new RewardedInterstitialCallback(this);
        paidEventListener = new RewardPaidEventListener(this);
        loadCallback = new RewardInterstitialLoadCallback(this);
        rewardListener = new UserRewardListener(this);
        loadAd();
    }

    @Override
    public void loadAd() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " start loadAd!");
        // While an ad is held, no new request is sent.
        if (rewardedInterstitialAd == null) {
            AdMobAdapter2.reportAdResponse("rewardinterstitial_request", null);
            RewardedInterstitialAd.load(mActivity, mParamAd.Value, new AdRequest.Builder().build(), loadCallback);
        }
    }

    @Override
    public boolean isReady(int showTimes, String placeID) {
        return rewardedInterstitialAd != null;
    }

    @Override
    public void showAd(String placeId) {
        try {
            // AutoInit 2: show the loading view, init if needed, and give up after 15 s unloaded.
            if ((mAdStatus == 0 || mAdStatus == 3) && AutoInit == 2) {
                OnAdShowingBefore();
                if (!mIsInit) {
                    AdMobAdapter2.getInstance().SendMessageDelayed(mMapKey, "Init", mType, 0L);
                }
                if (!isReady()) {
                    AdMobAdapter2.getInstance().SendMessageDelayed(mMapKey, "CloseTip", mType, 15000L);
                }
            }
            // Status 1 marks a pending show; OnAdShowFailed reports a failure only in this state.
            mAdStatus = 1;
            mPlaceId = placeId;
            AdAnalytics.Analytics("reward-int", "ad_request", mPlaceId, "");
            if (isReady() && mActivity != null) {
                if (AutoInit == 2) {
                    // The ad is ready, so the 15 s CloseTip message scheduled above is cancelled.
                    AdMobAdapter2.getInstance().RemoveMessages("CloseTip", mType);
                }
                AdAnalytics.Analytics("reward-int", "ad_show", mPlaceId, "");
                OnAdShowing();
                mAdStatus = 2;
                // The held ad goes into a final local, so the runnable shows this ad even if the
                // field changes before the UI thread runs it.
                final RewardedInterstitialAd ad = rewardedInterstitialAd;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.show(mActivity, rewardListener);
                    }
                });
            } else if (AutoInit != 2) {
                // Reached only outside AutoInit 2. In mode 2 an unready ad waits for the CloseTip
                // message instead.
                Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " showAd: The ad wasn't ready yet.");
                onShowFailed();
            }
        } catch (Exception e) {
            // Any exception during the show is reported as a failed show (status 2).
            e.printStackTrace();
            onShowFailed();
        }
    }

    public void onShowFailed() {
        AdMobAdapter2.notifyStatus(2, mType, mPlaceId, true);
    }

    @Override
    public void OnAdShowFailed() {
        // Reported only while the show is still pending (status 1).
        if (mAdStatus == 1) {
            onShowFailed();
        }
        // The base class handling runs whether or not the failure was reported.
        super.OnAdShowFailed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slot is emptied after the base cleanup, so a later loadAd would request a new ad.
        rewardedInterstitialAd = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
