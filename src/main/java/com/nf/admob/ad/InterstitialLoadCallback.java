/*
 * Receives interstitial load results and decides where each loaded ad goes. A failure marks
 * AdInterstitial as failed, sends an "int" analytics event with the error code and requests
 * another load through TryLoadAd(0). A success stores the ad directly when mParamAd.Requests is 1.
 * Otherwise it appends the ad to mCacheAd and asks for the next load, so the cache fills one ad
 * per completed load.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdInterstitial interstitial;

    public InterstitialLoadCallback(AdInterstitial adInterstitial) {
        this.interstitial = adInterstitial;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String adTypeName = Logger.getAdTypeName(this.interstitial.mType);
        Logger.logDebug6("nf_admob_lib", adTypeName, " onAdFailedToLoad: 广告加载失败，code :", Logger.intToString(loadAdError.getCode()), ", msg : ", loadAdError.getMessage());
        this.interstitial.OnAdLoadFailed();
        AdAnalytics.Analytics("int", "ad_sdk_load_fail", "", "" + loadAdError.getCode());
        this.interstitial.TryLoadAd(0);
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.interstitial.mType), " onAdLoaded: 广告加载成功");
        this.interstitial.OnAdLoaded();
        AdMobAdapter2.reportAdResponse("interstitial_loaded", interstitialAd.getResponseInfo());
        AdAnalytics.Analytics("int", "ad_sdk_load_success", "", "");
        // Example: with Requests 1, the new ad replaces interstitialAd and no further load starts.
        // With Requests 3 and a non-null mCacheAd, the ad is queued and TryLoadAd(0) fetches
        // another.
        if (this.interstitial.mParamAd.Requests == 1) {
            this.interstitial.interstitialAd = interstitialAd;
        } else if (this.interstitial.mCacheAd != null) {
            this.interstitial.mCacheAd.add(interstitialAd);
            this.interstitial.TryLoadAd(0);
        }
    }
}
