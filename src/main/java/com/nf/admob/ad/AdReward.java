/*
 * Loads and shows AdMob rewarded ads. It keeps one ad in rewardedAd when mParamAd.Requests is 1,
 * or otherwise a list mCacheAd of up to Requests ads. All loads use one shared RewardLoadCallback.
 * showAd takes a ready ad, attaches the content callback and shows it on the UI thread, and
 * userEarnedReward is set when the reward is granted. With AutoInit 2, a show asked for before any
 * ad is ready queues Init and CloseTip messages instead of failing at once. Reset drops the shown
 * ad and starts a new load.
 */
package com.nf.admob.ad;

import app.common.Logger;

import com.nf.ad.AdAnalytics;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.admob.flat.AdMobAdapter2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;

import java.util.ArrayList;

public class AdReward extends AdInterface {

    public RewardContentCallback fullScreenCallback;
    public RewardLoadCallback rewardLoadCallback;
    public RewardPaidListener paidEventListener;

    public RewardedAd rewardedAd = null;
    public boolean userEarnedReward = false;

    public AdReward(Activity inActivity, NFParamAd tag, int type) {
        super(inActivity, tag, type);

        if (tag.Requests > 1){
            mCacheAd = new ArrayList<>();
        }
    }

    @Override
    public void initAd() {
        if (mIsInit) {
                return;
        }

        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }


        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " start init.");
        rewardLoadCallback = new RewardLoadCallback(this);
        fullScreenCallback = new RewardContentCallback(this);
        paidEventListener = new RewardPaidListener(this);

        loadRewardIfNeeded();
    }

    @Override
    public void loadAd() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " loadAd()=>Start");
        loadRewardIfNeeded();
    }

    @Override
    public void showAd(String placeId) {
        try{
            // This block runs only for a fresh request (status 0 or 3) with AutoInit 2. It queues
            // an Init message with no delay if the ad was never initialized, and a CloseTip
            // message after 15000 when no ad is ready yet.
            if ((mAdStatus == 0 || mAdStatus == 3) && AutoInit == 2) {
                OnAdShowingBefore();
                if (!mIsInit) {
                    AdMobAdapter2.getInstance().SendMessageDelayed(mMapKey, "Init", mType, 0L);
                }
                if (!isReady()) {
                    AdMobAdapter2.getInstance().SendMessageDelayed(mMapKey, "CloseTip", mType, 15000L);
                }
            }

            mAdStatus = 1;
            mPlaceId = placeId;



            AdAnalytics.Analytics("reward", "ad_request", mPlaceId, "");
            if (isReady() && mActivity != null) {
                // When an ad is ready, the CloseTip message queued above is removed through
                // RemoveMessages.
                if (AutoInit == 2) {
                    AdMobAdapter2.getInstance().RemoveMessages("CloseTip", mType);
                }

                rewardedAd = getReadyRewardAd();
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(fullScreenCallback);
                }

                AdAnalytics.Analytics("reward", "ad_show", mPlaceId, "");
                OnAdShowing();
                // Status 2 is set before the show is posted. OnAdShowFailed reports only at status
                // 1, so a failure after this point is not reported there.
                mAdStatus = 2;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardedAd != null) {
                            rewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Handle the reward.
                                    Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " onUserEarnedReward: 广告播放完毕.");
                                    // This listener is the only place that sets userEarnedReward
                                    // to true; nothing in this class sets it back to false.
                                    userEarnedReward = true;
                                    AdAnalytics.Analytics("reward", "ad_sdk_reward", mPlaceId, "");
                                }
                            });
                        } else {

                            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " showAd: The rewarded ad wasn't ready yet.");
                            reportShowFailed();
                        }

                    }
                });

            } else if (AutoInit != 2) {

                Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " showAd: The rewarded ad wasn't ready yet.");
                reportShowFailed();
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception thrown while showing is printed and also reported as a show failure.
            reportShowFailed();
        }
    }


    public void reportShowFailed(){
        AdMobAdapter2.notifyStatus(2, mType, mPlaceId, true);
    }


    @Override
    public boolean isReady(int showTimes, String placeID) {
        // Cache mode is ready with any cached ad, and single mode (mCacheAd null) needs
        // rewardedAd. Both arguments are unused.
        if (mCacheAd != null && mCacheAd.size() >0){
            return true;
        }

        if (mCacheAd == null && rewardedAd != null){
            return true;
        }

        return false;
    }


    public void requestRewardAd() {
        AdMobAdapter2.reportAdResponse("video_request", null);
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mActivity, mParamAd.Value, adRequest, rewardLoadCallback);
    }

    public void loadRewardIfNeeded(){
        // Example: with Requests 2, one cached ad starts one request and two cached ads start
        // none. A Requests value below 1 has no list and so loads nothing.
        if (mParamAd.Requests == 1){
            requestRewardAd();
        }else {
            if (mCacheAd != null && mCacheAd.size() < mParamAd.Requests){
                requestRewardAd();
            }
        }
    }


    public RewardedAd getReadyRewardAd(){
        if (mParamAd.Requests == 1){
            return  rewardedAd;
        }else {
            if (mCacheAd != null && mCacheAd.size() >0){
                return (RewardedAd) mCacheAd.get(0);
            }
        }

        return null;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void Reset() {
        if (mCacheAd != null){
            // The shown ad is removed from the cache so getReadyRewardAd moves on to the next one.
            // mIsLoading is set before loadAd starts the new request.
            mCacheAd.remove(rewardedAd);
        }
        rewardedAd = null;
        mIsLoading = true;

        loadAd();
    }

    @Override
    public void OnAdShowFailed() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " OnAdShowFailed()=> failed.");
        {
            // A failure is reported only while the status is still 1, that is, before showAd has
            // reached status 2.
            if (mAdStatus == 1){
                reportShowFailed();
            }
        }

        super.OnAdShowFailed();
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
