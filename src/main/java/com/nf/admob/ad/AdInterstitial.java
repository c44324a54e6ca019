/*
 * Loads and shows AdMob interstitials in one of two modes set by mParamAd.Requests. With 1, a
 * single ad is kept in interstitialAd. With more, a list mCacheAd is kept, and loads continue
 * while it holds fewer ads than Requests. All loads use one shared InterstitialLoadCallback.
 * showAd takes the first ready ad, attaches the content callback and shows it on the UI thread.
 * Reset drops the shown ad and asks for a new load.
 */
package com.nf.admob.ad;

import app.common.Logger;

import android.app.Activity;

import core.ServiceLocator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;

import com.nf.ad.AdAnalytics;

import app.admob.flat.AdMobAdapter2;

import java.util.ArrayList;

public class AdInterstitial extends AdInterface {
    public InterstitialAd interstitialAd;

    public InterstitialLoadCallback loadCallback;
    public InterstitialPaidListener paidEventListener;
    public InterstitialContentCallback fullScreenCallback;

    public AdInterstitial(Activity inActivity, NFParamAd tag, int type) {
        super(inActivity, tag, type);
        // The cache list exists only when Requests is above 1. With Requests 1 it stays null and
        // the single field is used.
        if (tag.Requests > 1){
            mCacheAd = new ArrayList<>();
        }
    }


    @Override
    public void initAd() {
        if (mIsInit ) {
                return;
        }

        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        loadCallback = new InterstitialLoadCallback(this);
        paidEventListener = new InterstitialPaidListener(this);

        fullScreenCallback = new InterstitialContentCallback(this);

        loadAd();


        // In cache mode a second request starts right away, so with Requests 3 two loads are under
        // way after init.
        if (mParamAd.Requests>1){
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " start loadAd!");


        if (mParamAd.Requests == 1){
            loadInterstitial();
        } else if (mCacheAd != null) {
            // Example: with Requests 3, two cached ads start one more load and three cached ads
            // start none. A Requests value below 1 loads nothing, because no cache list exists
            // then.
            if (mCacheAd.size() < mParamAd.Requests){
                loadInterstitial();
            }
        }

    }

    public void loadInterstitial(){
        AdAnalytics.Analytics("int", "ad_load", "", "");
        AdMobAdapter2.reportAdResponse("interstitial_request", null);
        InterstitialAd.load(mActivity, mParamAd.Value, new AdRequest.Builder().build(),
                loadCallback);
    }


    public InterstitialAd getReadyAd(){
        if (mParamAd.Requests == 1){
            return interstitialAd;
        }else if(mCacheAd.size()  > 0){
            // Cached ads are offered oldest first, from index 0.
            return (InterstitialAd) mCacheAd.get(0);
        }

        return null;
    }


    @Override
    public void showAd(String placeId) {
        if (CheckShowEdStatus()) {
            AdMobAdapter2.notifyStatus(22, mType, mPlaceId, false);
            return;
        }

        mPlaceId = placeId;
        AdAnalytics.Analytics("int", "ad_request", mPlaceId, "");
        if (isReady(1,mPlaceId)) {
            OnAdShowing();
            // Status 2 and mShowTime are set before the show is posted to the UI thread, so they
            // already hold while the show is pending.
            mAdStatus = 2;

            mShowTime = System.currentTimeMillis();

            AdAnalytics.Analytics("int", "ad_show", mPlaceId, "");

            interstitialAd = getReadyAd();
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        interstitialAd.show(mActivity);

                    }
                }
            });
        } else {

            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " showAd: The interstitial ad wasn't ready yet.");
            AdMobAdapter2.notifyStatus(2, mType, mPlaceId, true);
        }
    }

    @Override
    public boolean isReady(int showTimes, String placeID) {
        // The checks run in order, and any failing one makes the ad not ready: CheckShowEdStatus,
        // checkNewUser, the ad manager's adsDisabled flag and checkCd. After that, an ad must
        // exist in the store used by the current mode.
        if (CheckShowEdStatus()){
            return false;
        }


        if (checkNewUser()){
            return false;
        }


        boolean adsDisabled = ServiceLocator.getAdManager().adsDisabled;
        boolean check = checkCd();


        if (mParamAd.Requests == 1 && (interstitialAd != null) && !adsDisabled&&check){
            return true;
        }

        return (mCacheAd != null && mCacheAd.size() > 0) && !adsDisabled&&check;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        interstitialAd = null;

        if (mCacheAd != null){
            mCacheAd.clear();
            mCacheAd = null;
        }
    }

    @Override
    public void Reset() {
        updateCd();

        if (mCacheAd != null){
            // Removing the shown ad stops getReadyAd from offering it again. In single mode
            // mCacheAd is null and only the field is cleared.
            mCacheAd.remove(interstitialAd);
        }
        interstitialAd = null;
        TryLoadAd(0L);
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
