/*
 * Handles the app-open load result for AdSplash. It stores the ad, clears mIsLoading and shows the
 * ad at once if it arrived within 5000 ms of loadStartTime and nothing is already playing. A
 * failed load is only logged, and mIsLoading stays unchanged.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.common.Logger;

public final class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdSplash splash;

    public SplashAdLoadCallback(AdSplash adSplash) {
        this.splash = adSplash;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Logger.logDebugTagged("nf_admob_lib", "Splash 开屏广告加载失败");
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        this.splash.appOpenAd = appOpenAd;
        Logger.logDebugTagged("nf_admob_lib", "Splash 开屏广告加载成功");
        this.splash.mIsLoading = false;
        // A late load, for example 6000 ms after the start, keeps the ad stored but skips the
        // auto-show.
        if (System.currentTimeMillis() - this.splash.loadStartTime <= 5000) {
            if (this.splash.mAdStatus == 2) {
                Logger.logDebugTagged("nf_admob_lib", "Splash 开屏广告已经在播放中");
                return;
            }
            Logger.logDebug3("nf_admob_lib", "Splash 开始播放开屏广告", Logger.boolToString(this.splash.isReady()));
            if (this.splash.isReady()) {
                // Status 2 is set before show, so a second load callback returns at the check
                // above.
                this.splash.mAdStatus = 2;
                this.splash.appOpenAd.setFullScreenContentCallback(this.splash.contentCallback);
                this.splash.appOpenAd.show(this.splash.mActivity);
                return;
            }
            Logger.logDebugTagged("nf_admob_lib", "Splash showAd: The Splash ad wasn't ready yet.");
        }
    }
}
