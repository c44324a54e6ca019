/*
 * Shows a standard-size AdMob banner in one of two containers of the host activity. initAd picks
 * the container from mType, builds the AdView with the unit id from mParamAd.Value and starts a
 * load. showAd attaches the view on the UI thread once it is loaded, and closeAd detaches and
 * hides it. mAdStatus becomes 1 when a show is asked for, 2 when the banner is shown and 3 after
 * close. Pause, resume and destroy are passed on to the AdView.
 */
package com.nf.admob.ad;

import app.common.Logger;

import com.nf.ad.AdAnalytics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.admob.flat.AdMobAdapter2;

import com.carrom.board.multiplayer.pool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;

public class AdBanner extends AdInterface {

    public AdView adView;
    public ViewGroup container;

    public OnPaidEventListener paidEventListener;

    public AdBanner(Activity inActivity, NFParamAd tag, int type) {
        super(inActivity, tag, type);
    }

    @Override
    public void initAd() {
        // mIsInit is set before the activity check and cleared again when there is no activity, so
        // a later call can retry instead of staying marked as initialized.
        if (mIsInit ) {
                return;
        }
        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        // 底部
        if (mType == 2) {
            container = mActivity.findViewById(R.id.banner_ad_container);
        }
        // 顶部
        else if(mType == 1){
            container = mActivity.findViewById(R.id.banner_ad_container_top);
        }


        if (container != null) {
            container.setVisibility(View.VISIBLE);
            adView =
                    new AdView(mActivity);
            adView.setAdUnitId(mParamAd.Value);

            AdSize adSize = AdSize.BANNER;

            adView.setAdSize(adSize);



            adView.setAdListener(new BannerAdListener(this));
            loadAd();
        }

        // Reports revenue with the unit id and the mediation adapter class name taken from the
        // response. It returns early once the view has been destroyed or while no response exists
        // yet.
        paidEventListener = new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " onPaidEvent");
                if (adView == null || adView.getResponseInfo() == null) {
                    return;
                }
                AdMobAdapter2.reportAdRevenue(mType, adValue, adView.getAdUnitId(), adView.getResponseInfo().getMediationAdapterClassName());

            }
        };


    }

    @Override
    public void loadAd() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " start loadAd!");

        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void closeAd() {
        // Only a banner with status 2 is detached and reported as closed. Status is set to 3 in
        // every case.
        if (mAdStatus == 2) {
            if (mActivity != null && container != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(adView);
                        container.setVisibility(View.GONE);
                    }
                });
            }

            AdAnalytics.Analytics("banner", "ad_close", mPlaceId, "");
            AdMobAdapter2.notifyStatus(15, mType, mPlaceId, false);
        }
        mAdStatus = 3;
    }

    @Override
    public boolean isReady(int showTimes, String placeID) {
        // Both arguments are ignored. Readiness needs a live AdView and the mIsLoaded flag.
        return adView != null && mIsLoaded;
    }

    @Override
    public void showAd(String placeId) {
        Logger.logDebug4("nf_admob_lib", Logger.getAdTypeName(mType), " showAd!", Logger.boolToString(mIsLoaded));

        mAdStatus = 1;
        // An empty placeId keeps the place id from an earlier call for the analytics and status
        // events.
        if (!placeId.isEmpty()) {
            mPlaceId = placeId;
        }

        if (isReady()) {
            mAdStatus = 2;

            AdAnalytics.Analytics("banner", "ad_show", mPlaceId, "");

            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.VISIBLE);
                        // Removing the view first lets a repeated show of the same view succeed,
                        // because adding a view that already has a parent throws
                        // IllegalStateException.
                        container.removeView(adView);
                        container.addView(adView);
                    }
                });
            }

            AdMobAdapter2.notifyStatus(8, mType, mPlaceId, false);
        }
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // With the field cleared, later loadAd and isReady calls and the paid listener all treat
        // the banner as gone.
        adView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }



}
