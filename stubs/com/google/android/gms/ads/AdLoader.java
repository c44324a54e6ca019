// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads;

import android.content.Context;

import adstub.AdStubs;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        final String unitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) {
            nativeListener = l;
            return this;
        }

        public Builder withAdListener(AdListener l) {
            adListener = l;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /**
     * The request is ignored in this stub, unlike the AdMob SDK, which sends its settings with the
     * load.
     */
    public void loadAd(AdRequest request) {
        boolean ok = AdStubs.fills(builder.unitId);
        AdStubs.post(() -> {
            if (!ok) {
                builder.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill", "stub"));
                return;
            }
            builder.nativeListener.onNativeAdLoaded(new NativeAd(builder.adListener));
            builder.adListener.onAdLoaded();
        });
    }
}
