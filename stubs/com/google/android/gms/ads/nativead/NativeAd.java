// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import adstub.AdStubs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final AdListener loaderListener;
    private final ResponseInfo info = new ResponseInfo();
    private OnPaidEventListener paid;

    public NativeAd(AdListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /**
     * Headline, body, call to action and icon are fixed here; the real SDK returns the loaded ad's
     * assets.
     */
    public String getHeadline() {
        return "Test headline";
    }

    public String getBody() {
        return "Test body";
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return new Image() {
            public Drawable getDrawable() {
                return new ColorDrawable(0xff3366cc);
            }
        };
    }

    public ResponseInfo getResponseInfo() {
        return info;
    }

    public void setOnPaidEventListener(OnPaidEventListener l) {
        paid = l;
    }

    /**
     * Empty here; the real call frees the ad.
     */
    public void destroy() {
    }

    /** Called by NativeAdView once the ad is on its view: impression, then the paid event. */
    void impress() {
        AdStubs.post(() -> {
            loaderListener.onAdImpression();
            if (paid != null) {
                paid.onPaidEvent(AdStubs.value());
            }
        });
    }
}
