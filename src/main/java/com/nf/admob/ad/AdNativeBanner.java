/*
 * Shows an AdMob native ad laid out as a banner inside one of two activity containers, chosen by
 * mType. initAd finds and hides the container, inflates the native ad view and creates the
 * listeners. loadAd then asks an AdLoader for a native ad and passes it those listeners. showAd
 * fills the inflated view on the UI thread with the headline, body, call to action and icon of
 * nativeAd. It then swaps that view into the container and asks for another load with a 30000
 * delay. closeAd only hides the container, and onDestroy destroys the NativeAd.
 */
package com.nf.admob.ad;

import app.common.Logger;

import com.nf.ad.AdAnalytics;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.admob.flat.AdMobAdapter2;

import com.carrom.board.multiplayer.pool.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nf.ad.AdInterface;
import com.nf.model.NFParamAd;
import com.nf.notification.NFNotification;

public class AdNativeBanner extends AdInterface{
    public ViewGroup container;
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;
    public NativeBannerPaidListener paidEventListener;
    public NativeLoadedListener nativeAdLoadCallback;
    public NativeBannerAdListener adLoadListener;

    public AdNativeBanner(Activity inActivity, NFParamAd tag, int type) {
        super(inActivity, tag, type);
    }

    @Override
    public void initAd() {
        if (mIsInit ) {
                return;
        }
        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        // mType 9 uses the top container and 8 uses the other one. Any other type leaves container
        // null, so loadAd never sends a request and showAd skips all UI work.
        if (mType == 9){
            container = mActivity.findViewById(R.id.native_container_top);
        }else if(mType == 8){
            container = mActivity.findViewById(R.id.ad_native_banner);
        }

        if (container != null) {
            // The container stays hidden until showAd has a filled view to put in it.
            container.setVisibility(View.GONE);
        }

        paidEventListener = new NativeBannerPaidListener(this);
        try {
            // The view is inflated with no parent so it can be added to the container later. If
            // inflation fails, the exception is pushed to the data log and nativeAdView stays
            // null, so showAd later makes an empty container visible.
            nativeAdView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.admob_native_banner_unified, null);
        } catch (Exception exception) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", exception);
        }

        nativeAdLoadCallback = new NativeLoadedListener(this);
        adLoadListener = new NativeBannerAdListener(this);

        loadAd();
    }

    @Override
    public void loadAd() {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " start loadAd!");

        // A load needs a container. Errors from building or starting the loader are logged and
        // pushed to the data log, not thrown.
        if (container != null) {
            try {
                AdLoader.Builder builder = new AdLoader.Builder(mActivity, mParamAd.Value);

                builder.forNativeAd(nativeAdLoadCallback);

                AdLoader adLoader = builder
                        .withAdListener(adLoadListener).build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                Log.e("nf_admob_lib", String.valueOf(e.getMessage()));
                NFNotification.PushData("Firebase_Data_Log", "LogException", e);
            }
        }
    }

    @Override
    public void closeAd() {
        // Only a shown ad (status 2) hides the container and sends the close events. The native
        // view stays attached inside the container, and status becomes 3 in every case.
        if (mAdStatus == 2) {

            if (mActivity != null && container != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.GONE);
                    }
                });
            }
            AdAnalytics.Analytics("nativeBanner", "ad_close", mPlaceId, "");
            AdMobAdapter2.notifyStatus(15, mType, mPlaceId, false);
        }
        mAdStatus = 3;
        
        
    }

    @Override
    public boolean isReady(int showTimes, String placeID) {
        // Readiness only needs a NativeAd; the arguments and mIsLoaded are not used.
        return nativeAd != null;
    }

    @Override
    public void showAd(String placeId) {
        Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mType), " showAd!" + mIsLoaded);

        mAdStatus = 1;
        if (!placeId.isEmpty()) {
            mPlaceId = placeId;
        }

        if (isReady()) {
            mAdStatus = 2;

            if (mActivity != null && container != null) {
                AdAnalytics.Analytics("nativeBanner", "ad_show", mPlaceId, "");


                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The locals read the fields once when the task runs on the UI thread, so
                        // every binding step works on the same ad and view.
                        NativeAd ad = nativeAd;
                        NativeAdView adView = nativeAdView;

                        if (adView != null) {
                            // Set other ad assets.
                            adView.setHeadlineView(adView.findViewById(R.id.native_banner_headline));
                            adView.setBodyView(adView.findViewById(R.id.native_banner_body));
                            adView.setCallToActionView(adView.findViewById(R.id.native_banner_call_to_action));
                            adView.setIconView(adView.findViewById(R.id.native_banner_app_icon));

                            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

                            // A missing body leaves its view INVISIBLE, so the layout keeps its
                            // space. A missing icon uses GONE instead, which frees that space.
                            if (ad.getBody() == null && adView.getBodyView() != null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else if (adView.getBodyView() != null) {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(ad.getBody());
                            }


                            if (ad.getCallToAction() == null) {
                                adView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                            }



                            if (ad.getIcon() == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }

                            // This method tells the Google Mobile Ads SDK that you have finished populating your
                            // native ad view with this native ad.
                            adView.setNativeAd(ad);
                        }


                        // Old children are removed first, so repeated shows do not stack views and
                        // the same inflated view is added back each time.
                        container.removeAllViews();

                        if (nativeAdView != null) {
                            container.addView(nativeAdView);
                        }
                        container.setVisibility(View.VISIBLE);

                        // Asks for the next ad with a delay argument of 30 * 1000 = 30000.
                        TryLoadAd(30 * 1000);
                    }
                });
            }
            AdMobAdapter2.notifyStatus(8, mType, mPlaceId, false);
        } else {
            // When no ad is ready, the adapter's ChangeScene receives this ad and nothing is
            // shown.
            AdMobAdapter2.getInstance().ChangeScene(this);
        }
    }

    @Override
    public void onDestroy() {
        // Only the NativeAd is destroyed and cleared; the inflated view and the container are left
        // as they are.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    }
