// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import adstub.AdStubs;
import adstub.FullScreenAd;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd extends FullScreenAd {
    InterstitialAd(String unitId) {
        super(unitId);
    }

    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback cb) {
        AdStubs.load(unitId, cb, id -> new InterstitialAd(id) {});
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
