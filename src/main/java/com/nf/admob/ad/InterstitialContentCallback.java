/*
 * Handles full-screen events for a shown interstitial and passes them to AdInterstitial, to
 * analytics tagged "int" and to AdMobAdapter2. Dismissal and show failure both call notifyStatus
 * with true as the last argument. Each then calls Reset on the interstitial before its OnSdkClose
 * or OnSdkImpressionFailed hook. An impression notifies status 18, reports the interstitialAd's
 * response info, puts the paid listener on whatever getReadyAd returns, and calls OnSdkImpression
 * last. Click and impression read interstitial.interstitialAd without a null check.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class InterstitialContentCallback extends FullScreenContentCallback {


    /**
     * The interstitial whose type, place id, ad objects and hooks every callback uses; assigned
     * once in the constructor.
     */
    public final AdInterstitial interstitial;

    public InterstitialContentCallback(AdInterstitial adInterstitial) {
        this.interstitial = adInterstitial;
    }

    @Override
    public final void onAdClicked() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.interstitial.mType), " onAdClicked");
        AdAnalytics.Analytics("int", "ad_sdk_clicked", this.interstitial.mPlaceId, "");
        AdMobAdapter2.reportAdResponse("interstitial_tap", this.interstitial.interstitialAd.getResponseInfo());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.interstitial.mType), " onAdDismissedFullScreenContent: 广告关闭了");
        // Notification and analytics come before Reset and OnSdkClose, so both go out while the
        // interstitial's state is still that of the dismissed ad.
        AdMobAdapter2.notifyStatus(15, this.interstitial.mType, this.interstitial.mPlaceId, true);
        AdAnalytics.Analytics("int", "ad_sdk_close", this.interstitial.mPlaceId, "");
        this.interstitial.Reset();
        this.interstitial.OnSdkClose();

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        String adTypeName = Logger.getAdTypeName(this.interstitial.mType);
        Logger.logDebug6("nf_admob_lib", adTypeName, " onAdFailedToShowFullScreenContent: 广告展示失败，code :", Logger.intToString(adError.getCode()), ", msg : ", adError.getMessage());
        // For a show failure, status 2 is sent first. Reset and OnSdkImpressionFailed run next,
        // and the analytics event with the error code comes last.
        AdMobAdapter2.notifyStatus(2, this.interstitial.mType, this.interstitial.mPlaceId, true);
        this.interstitial.Reset();
        this.interstitial.OnSdkImpressionFailed();
        AdAnalytics.Analytics("int", "ad_sdk_imp_fail", this.interstitial.mPlaceId, "" + adError.getCode());

    }

    @Override
    public final void onAdImpression() {
        AdAnalytics.Analytics("int", "ad_sdk_impression", this.interstitial.mPlaceId, "");
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.interstitial.mType), " onAdShowedFullScreenContent: 广告展示成功");
        // The response reported here comes from interstitial.interstitialAd, while the paid
        // listener below goes on the ad that getReadyAd returns; the two are looked up separately.
        AdMobAdapter2.notifyStatus(18, this.interstitial.mType, this.interstitial.mPlaceId, false);
        AdMobAdapter2.reportAdResponse("interstitial_show", this.interstitial.interstitialAd.getResponseInfo());
        // paidEventListener is attached as the paid listener at impression, and only if a ready ad
        // exists.
        InterstitialAd readyAd = this.interstitial.getReadyAd();
        if (readyAd != null) {
            readyAd.setOnPaidEventListener(this.interstitial.paidEventListener);

        }
        // OnSdkImpression runs last, after the paid listener is already in place.
        this.interstitial.OnSdkImpression();
    }

    /**
     * Left empty; all impression handling happens in onAdImpression.
     */
    @Override
    public final void onAdShowedFullScreenContent() {

    }
}
