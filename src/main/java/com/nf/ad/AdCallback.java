/*
 * Relays callback codes 1, 2 and 3 to AdManager, which then shows the pending ad parameter it
 * holds, returns that parameter to its pool and clears it.
 */
package com.nf.ad;

class AdCallback {
    private final AdManager owner;

    public AdCallback(AdManager adManager) {
        this.owner = adManager;
    }

    public void onCallBack(int i, String str) {
        if (i == 1 || i == 2 || i == 3) {
            this.owner.ShowConfigAd2(this.owner._adData);
            if (this.owner._adData != null) {
                this.owner._adData.Recycle();
                this.owner._adData = null;
            }
        }
    }
}
