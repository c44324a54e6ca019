// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import adstub.AdStubs;
import adstub.FullScreenAd;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public abstract class AppOpenAd extends FullScreenAd {
    AppOpenAd(String unitId) {
        super(unitId);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    /**
     * The context and request are ignored here; the real SDK builds its ad request from them.
     */
    public static void load(Context context, String unitId, AdRequest request, AppOpenAdLoadCallback cb) {
        AdStubs.load(unitId, cb, id -> new AppOpenAd(id) {});
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
