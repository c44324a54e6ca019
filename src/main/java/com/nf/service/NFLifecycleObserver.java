/*
 * Shows a splash or interstitial ad when the app comes back to the foreground after a recorded
 * pause. onPause stores the time and sets wasPaused, unless an ad is already showing. onResume
 * measures the time away and lets AdManager decide through canShowAfter whether an ad may appear.
 * It then shows the splash view, asks for the ad directly or after a delay, and tells the
 * foreground callback. The state comes from the AdManager and ad handler reached through
 * ServiceLocator, and onResume always clears wasPaused at the end.
 */
package com.nf.service;

import app.common.AppInfo;
import app.common.Logger;

import android.os.Message;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import core.ServiceLocator;

import com.carrom.board.multiplayer.pool.R;
import com.nf.ad.AdParam;

import app.callback.AdEventCallback;

import app.platform.AdManager;

public class NFLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Wall-clock milliseconds of the last recorded pause, reset to 0 once onResume has used it.
     */
    public long pauseTime = 0;
    public boolean wasPaused = false;

    public NFLifecycleObserver() {
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Logger.logDebugTagged("nf_common_lib", "LifecycleObserver onStart");

    }

    // onResume: shows the splash or resume ad when the app comes back to the foreground
    @Override
    public final void onResume(LifecycleOwner owner) {
        Logger.logDebugTagged("nf_common_lib", "LifecycleObserver onResume");
        // True only after onPause recorded a pause. A pause while an ad is showing is not recorded, so
        // coming back from that ad does not trigger another one.
        if (wasPaused) {
            // A pause recorded at 10,000 ms and a resume at 40,000 ms give a timeDiff of 30,000,
            // which is passed to canShowAfter.
            long timeDiff = System.currentTimeMillis() - pauseTime;
            AdManager adManager = ServiceLocator.getAdManager();
            // When ads are disabled, the method only logs, and the foreground callback below is
            // skipped as well.
            if (ServiceLocator.getAdManager().adsDisabled) {
                Logger.logDebugTagged("nf_common_lib", "\u68c0\u67e5\u5230\u53bb\u5e7f\u544a\u72b6\u6001");
            } else if (ServiceLocator.getModuleRegistry().getAdBase() != null) {
                // No new splash starts while one is already showing.
                if (adManager.splashEnabled && !adManager.splashShowing) {
                    // 7 is the ad type used for the splash place id.
                    int type = 7;
                    if (AppInfo.getResourceBoolean(R.bool.lib_ad_open_splash)) {
                        if (adManager.canShowAfter(timeDiff)) {
                            if (adManager.splashView != null) {
                                // showSplash is run on the activity's UI thread and only if a
                                // splash view exists.
                                adManager.activity.runOnUiThread(() -> adManager.showSplash());
                            }
                            AdParam param = AdParam.Create();
                            param.mCpPlaceId = AppInfo.getResourceString(R.string.lib_ad_splash_place_id);
                            param.mType = 7;
                            param.mValue = 0;
                            // If the handler shows nothing, the splash is finished through
                            // finishSplash(1000L).
                            if (!ServiceLocator.getAdHandler().ShowConfigAd(param)) {
                                adManager.finishSplash(1000L);
                            }
                            // The param goes back to its pool as soon as ShowConfigAd returns.
                            param.Recycle();
                        }
                    } else if (adManager.splashEnabled && adManager.interstitialEnabled) {
                        if (adManager.splashView != null) {
                            adManager.activity.runOnUiThread(() -> adManager.showSplash());
                        }
                        boolean canShow = adManager.canShowAfter(timeDiff);
                        String placeId = AppInfo.getResourceString(R.string.lib_ad_splash_place_id);
                        // This branch is reached only when this resource is false, so type becomes
                        // 14 with the interstitial place id.
                        if (!AppInfo.getResourceBoolean(R.bool.lib_ad_open_splash)) {
                            type = 14;
                            placeId = AppInfo.getResourceString(R.string.lib_ad_int_place_id);
                        }
                        if (canShow) {
                            // If an adapter is registered under "nf_star_favor_splash", type 15 is
                            // used; otherwise the type stays 14.
                            int adType = ServiceLocator.getModuleRegistry().getAdapter("nf_star_favor_splash") != null ? 15 : type;
                            AdParam param = AdParam.Create();
                            param.mCpPlaceId = placeId;
                            param.mType = adType;
                            param.mValue = 0;
                            Message message = Message.obtain();
                            message.what = 1004;
                            message.obj = param;
                            // Message 1004 carries the param to the AdManager after an 800 ms
                            // delay, so the param is not recycled here.
                            adManager.sendDelayed(message, 800L);
                        } else {
                            // If too little time has passed, the splash view shown above is
                            // finished again.
                            adManager.finishSplash(1000L);
                        }
                    }
                }
                AdEventCallback callback = adManager.adEventCallback;
                if (callback != null) {
                    callback.onEnterForeground();
                }
            }
            pauseTime = 0;
        }
        // Cleared on every resume, so a later resume without a new pause shows nothing.
        wasPaused = false;
    }

    // onPause: remembers when the app went to the background unless an ad is showing
    @Override
    public final void onPause(LifecycleOwner owner) {
        Logger.logDebugTagged("nf_common_lib", "LifecycleObserver onPause");
        if (ServiceLocator.getAdManager().showingAd)
            return;
        pauseTime = System.currentTimeMillis();
        wasPaused = true;
    }

    // onStop
    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    // onDestroy
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Logger.logDebugTagged("nf_common_lib", "LifecycleObserver onDestroy");
    }
}
