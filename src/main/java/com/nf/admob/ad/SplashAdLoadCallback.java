package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.common.Logger;

/**
 * Stores the loaded app-open ad and shows it at once, but only if loading took at most 5000 ms
 * from loadStartTime.
 */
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
        AdSplash adSplash = this.splash;
        adSplash.appOpenAd = appOpenAd;
        adSplash.mIsLoading = false;
        // A slower load keeps the ad in appOpenAd but does not show it from here.
        if (System.currentTimeMillis() - this.splash.loadStartTime <= 5000) {
            AdSplash adSplash2 = this.splash;
            // Status 2 marks a splash already on screen, so a second show is skipped.
            if (adSplash2.mAdStatus == 2) {
                Logger.logDebugTagged("nf_admob_lib", "Splash 开屏广告已经在播放中");
                return;
            }
            Logger.logDebug3("nf_admob_lib", "Splash 开始播放开屏广告", Logger.boolToString(adSplash2.isReady()));
            AdSplash adSplash3 = this.splash;
            if (adSplash3.isReady()) {
                // Set status 2 before show so any later load callback takes the already-showing
                // branch.
                adSplash3.mAdStatus = 2;
                adSplash3.appOpenAd.setFullScreenContentCallback(adSplash3.contentCallback);
                adSplash3.appOpenAd.show(adSplash3.mActivity);
                return;
            }
            Logger.logDebugTagged("nf_admob_lib", "Splash showAd: The Splash ad wasn't ready yet.");
        }
    }
}
