/*
 * Relays banner lifecycle callbacks from the Mobile Ads SDK into the wrapping AdBanner, into
 * analytics events tagged "banner", and into AdMobAdapter2. Each callback logs first, then sends
 * its analytics event. Clicks, impressions and loads also report the adView's response info. A
 * load failure marks the banner as failed and at once asks it to load again. A successful load
 * updates the banner, notifies status 10 and shows the ad when mAdStatus is 1. All state lives in
 * the AdBanner, whose adView is read without a null check in the click, impression and load
 * callbacks.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class BannerAdListener extends AdListener {
    /**
     * The banner whose mType, mPlaceId, adView and mAdStatus every callback reads; assigned once
     * in the constructor.
     */
    public final AdBanner banner;

    public BannerAdListener(AdBanner adBanner) {
        this.banner = adBanner;
    }

    @Override
    public final void onAdClicked() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.banner.mType), " onAdClicked: 被点击了");
        AdAnalytics.Analytics("banner", "ad_sdk_clicked", this.banner.mPlaceId, "");
        AdMobAdapter2.reportAdResponse("banner_tap", this.banner.adView.getResponseInfo());
    }

    @Override
    public final void onAdClosed() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.banner.mType), " onAdClosed: 广告关闭");
        AdAnalytics.Analytics("banner", "ad_sdk_close", this.banner.mPlaceId, "");
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String adTypeName = Logger.getAdTypeName(this.banner.mType);
        Logger.logDebug6("nf_admob_lib", adTypeName, " onAdLoadFailed: 加载失败，code :", Logger.intToString(loadAdError.getCode()), ",message:", loadAdError.getMessage());
        // The load-failure event carries an empty place id and the error code as its last
        // argument, unlike the other events, which pass mPlaceId.
        AdAnalytics.Analytics("banner", "ad_sdk_load_fail", "", "" + loadAdError.getCode());
        // OnAdLoadFailed runs before TryLoadAd(0), so the banner has recorded the failure by the
        // time the retry is requested.
        this.banner.OnAdLoadFailed();
        this.banner.TryLoadAd(0);
    }

    @Override
    public final void onAdImpression() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.banner.mType), " onAdImpression: 展示了");
        AdAnalytics.Analytics("banner", "ad_sdk_impression", this.banner.mPlaceId, "");
        AdMobAdapter2.reportAdResponse("banner_show", this.banner.adView.getResponseInfo());
        // The paid listener is attached at impression rather than at load, so it is set on the
        // adView again on every impression.
        this.banner.adView.setOnPaidEventListener(this.banner.paidEventListener);

    }

    @Override
    public final void onAdLoaded() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.banner.mType), " onAdLoaded: 加载成功");
        // OnAdLoaded runs before status 10 is notified and before showAd may be called, so the
        // banner's load state is already updated for both.
        this.banner.OnAdLoaded();
        AdAnalytics.Analytics("banner", "ad_sdk_load_success", "", "");
        AdMobAdapter2.reportAdResponse("banner_loaded", this.banner.adView.getResponseInfo());
        AdMobAdapter2.notifyStatus(10, this.banner.mType, this.banner.mPlaceId, false);
        // A freshly loaded banner shows itself here, with an empty place id, only when mAdStatus
        // is 1; any other value leaves the loaded ad unshown by this callback.
        if (this.banner.mAdStatus == 1) {
            this.banner.showAd("");
        }
    }

    @Override
    public final void onAdOpened() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.banner.mType), "  onAdOpened");
    }
}
