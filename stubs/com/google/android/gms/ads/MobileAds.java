// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads;

import android.content.Context;

import adstub.AdStubs;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdStubs.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        AdStubs.post(() -> listener.onAdInspectorClosed(null));
    }
}
