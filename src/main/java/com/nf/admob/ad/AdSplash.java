/*
 * Holds at most one Google app-open ad. initAd builds the callbacks, stamps the start-up time,
 * starts a 5000 ms SplashCountdownTimer on the UI thread and begins the load. Each show attaches
 * its own full-screen callback. That callback forwards to contentCallback, reports 15 on dismissal
 * or 2 on failure, and calls Reset. Reset empties the slot and asks for a reload, so an ad is
 * shown once at most.
 */
package com.nf.admob.ad;

import app.common.Logger;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.admob.flat.AdMobAdapter2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.nf.ad.AdAnalytics;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;

/**
 * Splash / app-open ad (type 7). One slot. At start a load that finishes within 5 s shows at once
 * (SplashAdLoadCallback); showAd shows a loaded ad, or reports failure and reloads.
 */
public class AdSplash extends AdInterface {
    public AppOpenAd appOpenAd = null;
    // When the start-up load began; later loads leave it alone.
    public long loadStartTime;
    public long remainingSeconds;

    public SplashContentCallback contentCallback;
    public SplashAdLoadCallback loadCallback;
    public SplashCountdownTimer countDownTimer;

    public AdSplash(Activity inActivity, NFParamAd tag, int type) {
        super(inActivity, tag, type);
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        // Same retry rule as the rewarded ads: the flag is cleared when there is no activity.
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        contentCallback = new SplashContentCallback(this);
        loadCallback = new SplashAdLoadCallback(this);
        loadStartTime = System.currentTimeMillis();
        // The countdown timer is created and started on the UI thread, while the load below starts
        // from the calling thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countDownTimer = new SplashCountdownTimer(AdSplash.this, 5000L);
                countDownTimer.start();
            }
        });
        loadAd();
    }

    @Override
    public void loadAd() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " start loadAd!");
        // A null loadCallback means initAd has not run yet, so a load cannot start before init.
        if (appOpenAd != null || loadCallback == null) {
            return;
        }
        AdMobAdapter2.reportAdResponse("splash_request", null);
        AppOpenAd.load(mActivity, mParamAd.Value, new AdRequest.Builder().build(), loadCallback);
    }

    @Override
    public boolean isReady(int showTimes, String placeID) {
        return appOpenAd != null;
    }

    @Override
    public void showAd(String placeId) {
        // When CheckShowEdStatus is true, the show is refused with status 22. mPlaceId is not
        // updated first, so it still holds the previous placement.
        if (CheckShowEdStatus()) {
            AdMobAdapter2.notifyStatus(22, mType, mPlaceId, false);
            return;
        }
        mPlaceId = placeId;
        AdAnalytics.Analytics("splash", "ad_request", mPlaceId, "");
        if (isReady()) {
            AdAnalytics.Analytics("splash", "ad_show", mPlaceId, "");
            OnAdShowing();
            mAdStatus = 2;
            // The show time is stamped when the show is requested, not when the ad appears.
            mShowTime = System.currentTimeMillis();
            final AppOpenAd ad = appOpenAd;
            // The close of a shown ad is told to the listener and ends the showing state.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Order on close: the content callback is told first, then status 15 is
                    // reported, then OnSdkClose runs, then Reset clears the slot.
                    contentCallback.onAdDismissedFullScreenContent();
                    AdMobAdapter2.notifyStatus(15, mType, mPlaceId, false);
                    OnSdkClose();
                    Reset();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    contentCallback.onAdFailedToShowFullScreenContent(adError);
                    // A failed show is reported as status 2 with the flag true, the same as when
                    // no ad is ready.
                    AdMobAdapter2.notifyStatus(2, mType, mPlaceId, true);
                    OnSdkClose();
                    Reset();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    contentCallback.onAdShowedFullScreenContent();
                }
            });
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The final local keeps the runnable on the ad the callback was attached to.
                    ad.show(mActivity);
                }
            });
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " showAd: The splash ad wasn't ready yet.");
            // No ad is held, so failure is reported and a load is started, which lets a later
            // showAd find an ad.
            AdMobAdapter2.notifyStatus(2, mType, mPlaceId, true);
            loadAd();
        }
    }

    @Override
    public void Reset() {
        // Status 3 marks the end of a show. The slot is emptied before TryLoadAd(0L), because
        // loadAd skips a slot that is still full.
        mAdStatus = 3;
        appOpenAd = null;
        TryLoadAd(0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so it does not keep running for a destroyed ad object.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        appOpenAd = null;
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
