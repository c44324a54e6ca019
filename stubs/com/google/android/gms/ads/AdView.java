// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

import adstub.AdStubs;

/** A banner: loads on request; once loaded and on screen it gives the impression, then the paid event. */
public final class AdView extends ViewGroup {
    private String unitId;
    private AdListener listener;
    private OnPaidEventListener paid;
    private ResponseInfo info;
    private boolean impressed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        unitId = id;
    }

    public String getAdUnitId() {
        return unitId;
    }

    /**
     * The size is ignored in this stub, unlike the AdMob SDK, which sizes the banner by it.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void setOnPaidEventListener(OnPaidEventListener l) {
        paid = l;
    }

    public ResponseInfo getResponseInfo() {
        return info;
    }

    public void loadAd(AdRequest request) {
        boolean ok = AdStubs.fills(unitId);
        AdStubs.post(() -> {
            if (!ok) {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill", "stub"));
                return;
            }
            info = new ResponseInfo();
            impressed = false;
            listener.onAdLoaded();
            impress();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdStubs.post(this::impress);
    }

    private void impress() {
        if (info != null && !impressed && isAttachedToWindow()) {
            impressed = true;
            listener.onAdImpression();
            if (paid != null) {
                paid.onPaidEvent(AdStubs.value());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * This does nothing here, whereas the AdMob SDK pauses the banner's refresh and activity.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        info = null;
    }
}
