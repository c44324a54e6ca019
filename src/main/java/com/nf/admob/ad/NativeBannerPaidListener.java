/*
 * Reports native banner revenue to AdMobAdapter2. The report carries the banner's type, the paid
 * value, an empty ad unit id, and the mediation adapter class name of the held nativeAd.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;

public final class NativeBannerPaidListener implements OnPaidEventListener {

    public final AdNativeBanner nativeBanner;

    public NativeBannerPaidListener(AdNativeBanner adNativeBanner) {
        this.nativeBanner = adNativeBanner;
    }

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.nativeBanner.mType), " onPaidEvent");
        // Revenue is reported only when both nativeAd and its response info are non-null; if
        // either is missing, only the log line remains.
        if (!(this.nativeBanner.nativeAd == null || this.nativeBanner.nativeAd.getResponseInfo() == null)) {
            AdMobAdapter2.reportAdRevenue(this.nativeBanner.mType, adValue, "", this.nativeBanner.nativeAd.getResponseInfo().getMediationAdapterClassName());
        }
    }
}
