/*
 * Forwards interstitial paid-event revenue to AdMobAdapter2.reportAdRevenue, tagged with the
 * interstitial's type and with the ready ad's unit id and mediation adapter class name.
 */
package com.nf.admob.ad;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.admob.flat.AdMobAdapter2;
import app.common.Logger;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final AdInterstitial interstitial;

    public InterstitialPaidListener(AdInterstitial adInterstitial) {
        this.interstitial = adInterstitial;
    }

    @Override
    public final void onPaidEvent(@NonNull AdValue adValue) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(this.interstitial.mType), " onPaidEvent");
        InterstitialAd readyAd = this.interstitial.getReadyAd();
        // The value is reported only when getReadyAd returns an ad, since the unit id and adapter
        // name are read from it; otherwise only the log line is written.
        if (readyAd != null) {
            AdMobAdapter2.reportAdRevenue(this.interstitial.mType, adValue, readyAd.getAdUnitId(),
                    readyAd.getResponseInfo().getMediationAdapterClassName());
        }
    }
}
