/*
 * Full-screen callback installed on the splash ad just before it is shown. It only logs events,
 * except dismissal, which drops the stored ad.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.common.Logger;

public final class SplashContentCallback extends FullScreenContentCallback {
    public final AdSplash splash;

    public SplashContentCallback(AdSplash adSplash) {
        this.splash = adSplash;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // mAdStatus is left unchanged here, so it stays at 2 after the ad closes.
        this.splash.appOpenAd = null;
        Logger.logDebugTagged("nf_admob_lib", "Splash onAdDismissedFullScreenContent");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        Logger.logDebugTagged("nf_admob_lib", "Splash onAdFailedToShowFullScreenContent");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Logger.logDebugTagged("nf_admob_lib", "Splash onAdShowedFullScreenContent");
    }
}
