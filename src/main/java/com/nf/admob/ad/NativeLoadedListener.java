/*
 * Takes each newly loaded native ad and installs it into AdNativeBanner. The loading flags are
 * cleared first, so mIsLoading becomes false and mRetryAttempt 0 even when the ad is then thrown
 * away. An ad that arrives while the activity is destroyed, finishing or changing configuration is
 * destroyed at once. Otherwise the previous nativeAd is destroyed and the new one takes its place.
 * Status 10 is then notified, and the ad is shown when mAdStatus is 1 or 2.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;
import com.nf.ad.AdAnalytics;

public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdNativeBanner nativeBanner;

    public NativeLoadedListener(AdNativeBanner adNativeBanner) {
        this.nativeBanner = adNativeBanner;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        AdAnalytics.Analytics("nativeBanner", "ad_sdk_load_success", "", "");
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.nativeBanner.mType), " 加载成功");
        this.nativeBanner.mIsLoading = false;
        this.nativeBanner.mRetryAttempt = 0;
        if (this.nativeBanner.mActivity.isDestroyed() || this.nativeBanner.mActivity.isFinishing() || this.nativeBanner.mActivity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        if (this.nativeBanner.nativeAd != null) {
            // The old ad is destroyed before the field is overwritten; after the assignment
            // nothing here references it any more.
            this.nativeBanner.nativeAd.destroy();
        }
        this.nativeBanner.nativeAd = nativeAd;
        AdMobAdapter2.reportAdResponse("nativefeed_loaded", nativeAd.getResponseInfo());
        AdMobAdapter2.notifyStatus(10, this.nativeBanner.mType, this.nativeBanner.mPlaceId, false);
        // Unlike the banner listener, which shows only for status 1, a native banner also shows on
        // load when mAdStatus is 2.
        if (this.nativeBanner.mAdStatus == 1 || this.nativeBanner.mAdStatus == 2) {
            this.nativeBanner.showAd("");
        }
    }
}
