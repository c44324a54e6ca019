/*
 * Adapter with entry points for initializing from a JSON string and for loading interstitial,
 * rewarded video and banner ads by index; every body here is empty.
 */
package com.nf.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.nf.adapter.BaseAdapter;

import adcallback.AdLoadCallback;

public class AdAdapter extends BaseAdapter {

    public void Init(Activity activity, String json) {
    }

    public void LoadInterstitial(String idx, @NonNull AdLoadCallback loadCallback) {

    }

    public void LoadRewardVideo(String idx, @NonNull AdLoadCallback loadCallback) {

    }

    public void LoadBanner(String idx, @NonNull AdLoadCallback loadCallback) {

    }
}
