/*
 * Relays native banner lifecycle events into AdNativeBanner, into analytics tagged "nativeBanner",
 * and into AdMobAdapter2. The native ad object itself is stored by NativeLoadedListener, not here.
 * A close or a load failure each requests a new load with TryLoadAd(0); a failure calls
 * OnAdLoadFailed first. An impression reports the held nativeAd's response info, or null if none
 * is held, and attaches the paid listener. onAdLoaded here only logs, sends analytics and calls
 * OnAdLoaded.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class NativeBannerAdListener extends AdListener {
    public final AdNativeBanner nativeBanner;

    public NativeBannerAdListener(AdNativeBanner adNativeBanner) {
        this.nativeBanner = adNativeBanner;
    }

    @Override
    public final void onAdClicked() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.nativeBanner.mType), " onAdClicked: 点击");
        AdAnalytics.Analytics("nativeBanner", "ad_sdk_clicked", this.nativeBanner.mPlaceId, "");
        // Unlike onAdImpression, this reads nativeAd without a null check, so a held ad is
        // expected whenever a click is reported.
        AdMobAdapter2.reportAdResponse("nativefeed_tap", this.nativeBanner.nativeAd.getResponseInfo());
    }

    @Override
    public final void onAdClosed() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.nativeBanner.mType), " onAdClosed");
        // A closed native banner immediately starts loading a replacement, without calling
        // OnAdLoadFailed or sending analytics.
        this.nativeBanner.TryLoadAd(0);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String adTypeName = Logger.getAdTypeName(this.nativeBanner.mType);
        Logger.logDebug6("nf_admob_lib", adTypeName, " onAdLoadFailed: 加载失败，code :", Logger.intToString(loadAdError.getCode()), ", msg : ", loadAdError.getMessage());
        AdAnalytics.Analytics("nativeBanner", "ad_sdk_load_fail", "", "" + loadAdError.getCode());
        this.nativeBanner.OnAdLoadFailed();
        this.nativeBanner.TryLoadAd(0);
    }

    @Override
    public final void onAdImpression() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.nativeBanner.mType), " onAdImpression: 展示了");
        AdAnalytics.Analytics("nativeBanner", "ad_sdk_impression", this.nativeBanner.mPlaceId, "");
        // When no native ad is held, null is passed as the response info, so the show report still
        // goes out.
        AdMobAdapter2.reportAdResponse("nativefeed_show", this.nativeBanner.nativeAd != null ? this.nativeBanner.nativeAd.getResponseInfo() : null);
        // paidEventListener becomes the paid listener at impression, and only when a native ad is held.
        if (this.nativeBanner.nativeAd != null) {
            this.nativeBanner.nativeAd.setOnPaidEventListener(this.nativeBanner.paidEventListener);
        }
    }

    @Override
    public final void onAdLoaded() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.nativeBanner.mType), " onAdLoaded");
        AdAnalytics.Analytics("nativeBanner", "ad_sdk_load_success", "", "");
        // This path does not touch mIsLoading or mRetryAttempt; NativeLoadedListener resets those
        // when the ad object arrives.
        this.nativeBanner.OnAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.nativeBanner.mType), " onAdOpened");
    }
}
