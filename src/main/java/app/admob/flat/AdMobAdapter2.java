/*
 * Connects the app's generic ad layer to the Google Mobile Ads SDK. A lazily created singleton
 * registers itself as the ad module, reads the "Admob" config section and hands CreatorAd nine
 * pairs of a unit-id key and an ad class, each with a type code. It then routes check, load, show
 * and close calls to ad objects by type and placement index. Static helpers turn ad events into
 * AdInfo callbacks for the listener and into analytics, revenue and tick events. SDK start-up runs
 * at most once, on a background thread, and install tracking starts from the same call.
 */
package app.admob.flat;

import app.common.AppInfo;
import app.common.Logger;
import app.common.TextUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.Nullable;

import core.ServiceLocator;

import com.carrom.board.multiplayer.pool.R;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nf.ad.AdBase;
import com.nf.ad.AdInfo;
import com.nf.ad.AdInterface;
import com.nf.ad.AdParam;
import com.nf.ad.data.AdRevenueData;
import com.nf.admob.ad.AdBanner;
import com.nf.admob.ad.AdInterstitial;
import com.nf.admob.ad.AdNativeBanner;
import com.nf.admob.ad.AdReward;
import com.nf.admob.ad.AdRewardInt;
import com.nf.admob.ad.AdSplash;
import com.nf.ad.AdAnalytics;
import com.nf.util.NFBundle;

import com.alibaba.fastjson.JSONObject;

import app.analytics.AdListenerBase;
import app.analytics.AnalyticsTracker;

import app.system.SystemProperties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdMobAdapter2 extends AdBase {
    /**
     * Filled by getInstance on first use; every static helper reaches the listener and module
     * registry through it.
     */
    public static AdMobAdapter2 instance = null;
    /**
     * Guards initSdk so SDK start-up and install tracking run only on the first call.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * 通知广告状态
     */
    public static void notifyStatus(int status, int type, String placeId, boolean sendReward) {

        // Calling this creates the adapter through getInstance if none exists yet. A pooled AdInfo
        // is built only when a listener is registered. The reward callback fires before the status
        // callback, and the object goes back to the pool after both calls and the log line, so
        // listeners must not keep it.
        if (null != AdMobAdapter2.getInstance().getListener()) {
            AdInfo adInfo = AdInfo.Create();
            adInfo.mType = type;
            adInfo.mStatus = status;
            adInfo.mPlaceId = placeId;
            adInfo.ecpm = "";
            if (sendReward) {
                AdMobAdapter2.getInstance().getListener().OnVideoAdReward(adInfo);
            }

            AdMobAdapter2.getInstance().getListener().AdStatusListen(adInfo);
            Logger.logDebug6("nf_admob_lib", Logger.getAdTypeName(type), " Status ", Logger.getEventName(status), " AddListener=", Logger.debugEnabled ? adInfo.toString() : "");
            AdInfo.Recycle(adInfo);
        }
    }

    public static void reportAdResponse(String eventName, ResponseInfo responseInfo) {
        if (ServiceLocator.getAnalytics() == null) return;
        // Nothing is built when no analytics service exists; otherwise the network code "4" is
        // always sent, and the source ids only when the SDK reports a loaded adapter.
        NFBundle bundle = NFBundle.obtain();
        bundle.recyclable = true;
        bundle.bundle.putString("ad_network", "4");
        if (responseInfo != null) {
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
                bundle.putString("ad_placement_id", adapterResponseInfo.getAdSourceInstanceId());
                bundle.putString("ad_platform", adapterResponseInfo.getAdSourceId());
            }
        }
        ServiceLocator.getAnalytics().onEvent2(eventName, bundle);
        // The bundle was marked recyclable above and is returned to its pool once the event has
        // been sent.
        bundle.recycle();
    }

    /**
     * Fans one paid event out to three places: analytics as status 17, the adapter registered
     * under nf_singular_lib, and tracker ticks for rewarded and interstitial types.
     */
    public static void reportAdRevenue(int type, AdValue value, String adUnitId, String networkName) {
        Logger.logDebug8("nf_admob_lib", Logger.getAdTypeName(type), " Status ", Logger.getEventName(17), ",adUnitId=",adUnitId,",networkName=",networkName);
        // AdValue reports micros, so 1,500,000 micros becomes 1.5 in the currency unit.
        double mRevenue = value.getValueMicros()/1000000.0;
        if(ServiceLocator.getAnalytics()!=null){
            AdInfo adInfo = AdInfo.Create();
            adInfo.mType = type;
            adInfo.mStatus = 17;
            adInfo.mAdPlatform = "admob";
            adInfo.mNetWorkId = networkName;
            adInfo.mRevenue = mRevenue;
            ServiceLocator.getAnalytics().onAdInfo(adInfo);
            adInfo.ToRecycle();
        }
        AdListenerBase singularAdListener = ServiceLocator.getModuleRegistry().getAdapter("nf_singular_lib");
        if (singularAdListener != null) {
            AdRevenueData data = AdRevenueData.Create();
            data.eventType = "AdRevenue";
            data.adPlatform = "AdMob";
            data.currency = value.getCurrencyCode();
            data.revenue = mRevenue;
            data.adUnitId = adUnitId;
            data.networkName = networkName;
            singularAdListener.onAdEvent(data);
            data.Recycle();
        }
        // Types 4 and 12 are the AdReward and AdRewardInt units created in Init, and 3 is the
        // first AdInterstitial unit; type 14 and the banners record no tick. The tick value is
        // revenue times 1000, so a revenue of 0.0025 ticks 2.5.
        if(type == 12 || type == 4){
            ServiceLocator.getAnalyticsTracker().onEventTick("RvShow", 1, 0, mRevenue*1000);
        }else if(type == 3){
            AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
            tracker.lastIntShowTime = System.currentTimeMillis();
            tracker.onEventTick("IntShow", 1, 0, mRevenue*1000);
        }
    }

    /**
     * The no-argument Init is called here, not the Init(Activity) override below. The tag is set
     * after it, and the adapter is then registered as the app's ad module under nf_ad_lib.
     */
    public static AdMobAdapter2 getInstance() {
        if (instance == null) {
            instance = new AdMobAdapter2();
            instance.Init();
            instance.mTagName = "nf_admob_lib";
            ServiceLocator.getModuleRegistry().register("nf_ad_lib",instance);
        }
        return instance;
    }

    public AdMobAdapter2() {
        // The BuildConfig class is named as a string, so its version is looked up by name rather
        // than compiled in.
        LogVersionName("nf_admob_lib", "com.nf.admob.BuildConfig");
    }

    @Override
    public boolean CheckConfigAd(AdParam mAdParam) {
        // The placement id is mapped to an index so each placement of a type can have its own ad
        // object; isReady gets 2 as its first argument, as it does in checkAD.
        AdInterface adInterface = GetAdObj(mAdParam.mType, GetPlaceIdx(mAdParam.mCpPlaceId));
        if (null != adInterface) {
            return adInterface.isReady(2, mAdParam.mCpPlaceId);
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mAdParam.mType), " CheckConfigAd obj is null");
        }
        return false;
    }

    @Override
    public void CloseConfigAd(AdParam mAdParam) {
        AdInterface adInterface = this.GetAdObj(mAdParam.mType, this.GetPlaceIdx(mAdParam.mCpPlaceId));
        if (null != adInterface) {
            adInterface.closeAd();
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mAdParam.mType), " CloseConfigAd obj is null");
        }
    }

    @Override
    public void OnLoadConfigAd(AdParam param) {
    }

    @Override
    public void Init(Activity activity) {
        // super.Init runs first, before the config is read or any ad object is created.
        super.Init(activity);
        AdAnalytics.SetPlatform("admob");
        if (null != ServiceLocator.getConfig().config) {
            // All unit ids and init keys later read through mParaObject come from this "Admob"
            // section.
            mParaObject = ServiceLocator.getConfig().config.getJSONObject("Admob");
        } else {
            Log.e("nf_admob_lib", "mParaObject is null");
            // Without a config every unit id and init key reads as missing.
            mParaObject = new JSONObject();
        }
        AppInfo.getResourceBoolean(R.bool.lib_admob_debug);
        // Each call passes a config key holding a unit id, the ad class to build and the type code
        // used by every routing method; the two banner, two native banner and two interstitial
        // entries share a class but get distinct codes.
        CreatorAd("lib_splash_unit_Id", AdSplash.class, 7);
        CreatorAd("lib_b_unit_Id", AdBanner.class, 2);
        CreatorAd("lib_b_top_unit_Id", AdBanner.class, 1);
        CreatorAd("lib_nb_unit_Id", AdNativeBanner.class, 8);
        CreatorAd("lib_nb_top_unit_Id", AdNativeBanner.class, 9);
        CreatorAd("lib_int_unit_Id", AdInterstitial.class, 3);
        CreatorAd("lib_int_graphic_unit_Id", AdInterstitial.class, 14);
        CreatorAd("lib_rv_unit_Id", AdReward.class, 4);
        CreatorAd("lib_int_rv_unit_Id", AdRewardInt.class, 12);
        if (Logger.debugEnabled) {
            AppInfo.fetchAdvertisingId();
        }
        // cached level per property: 1 = VERBOSE, 2 = anything else
        boolean adLogEnabled;
        if (!TextUtil.isNullOrEmpty("debug.sdk.logcat.ad")) {
            // The system property is read only on a cache miss, and later calls reuse the stored
            // level.
            HashMap logLevels = Logger.logLevelCache;
            if (logLevels.containsKey("debug.sdk.logcat.ad")) {
                adLogEnabled = ((Integer) logLevels.get("debug.sdk.logcat.ad")).intValue() == 1;
            } else if (!SystemProperties.getProperty("debug.sdk.logcat.ad").equals("VERBOSE")) {
                logLevels.put("debug.sdk.logcat.ad", 2);
                adLogEnabled = false;
            } else {
                logLevels.put("debug.sdk.logcat.ad", 1);
                adLogEnabled = true;
            }
        } else {
            adLogEnabled = false;
        }
        if(adLogEnabled){
            SetMaticooGAMDebug();
        }
        // initSdk comes last, after mParaObject is set and every ad object exists, because both
        // its background callback and its tracking step read mParaObject.
        initSdk();
    }

    /**
     * Turns on debug logging in an ad library found only by reflection; when that library is not
     * bundled the failure is only logged.
     */
    private void SetMaticooGAMDebug(){
        try {
            //com.beesads.admobsdk.utils.AdLog
            @SuppressLint("PrivateApi") Class<?> adsLogClazz = Class.forName("com.beesads.admobsdk.utils.AdLog");
            @SuppressLint("DiscouragedPrivateApi") Method getSingletonMethod = adsLogClazz.getMethod("getSingleton");
            Object adLogObj = getSingletonMethod.invoke(null);
            @SuppressLint("DiscouragedPrivateApi") Method isDebug = adsLogClazz.getMethod("isDebug", boolean.class);
            isDebug.invoke(adLogObj, true);
        } catch (final ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            Logger.logWarn3("nf_admob_lib","SetMaticooGAMDebug :",e.getMessage());
        }
    }

    @Override
    public void ShowConfigAd(AdParam mAdParam) {
        Logger.logDebug4("nf_admob_lib", Logger.getAdTypeName(mAdParam.mType), " ShowConfigAd placeId=", mAdParam.mCpPlaceId);
        AdInterface adInterface = this.GetAdObj(mAdParam.mType, this.GetPlaceIdx(mAdParam.mCpPlaceId));
        if (null != adInterface) {
            adInterface.showAd(mAdParam.mCpPlaceId);
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(mAdParam.mType), " ShowConfigAd  obj is null");
        }
    }

    @Override
    public boolean checkAD(int type, String tag) {
        // The tag-based methods always use placement index 1, so they reach only the first
        // placement of each type.
        AdInterface adInterface = this.GetAdObj(type, 1);
        if (null != adInterface) {
            return adInterface.isReady(2, tag);
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(type), " closeAd obj is null");
        }
        return false;
    }

    @Override
    public void closeAd(int type) {
        AdInterface adInterface = this.GetAdObj(type, 1);
        if (null != adInterface) {
            adInterface.closeAd();
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(type), " closeAd obj is null");
        }
    }

    @Override
    public void onLoadAD(int type, String tag) {
        AdInterface adInterface = this.GetAdObj(type, 1);
        if (null != adInterface) {
            adInterface.loadAd();
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(type), " closeAd obj is null");
        }
    }

    @Override
    public void showAd(int type, String tag) {
        AdInterface adInterface = this.GetAdObj(type, 1);
        if (null != adInterface) {
            adInterface.showAd(tag);
        } else {
            Logger.logDebug3("nf_admob_lib", Logger.getAdTypeName(type), " showAd obj is null");
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initSdk() {
        // getAndSet checks and marks in one atomic step, so any later call, even a concurrent one,
        // returns at once.
        if (initStarted.getAndSet(true)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The completion callback starts the optional library and then InitSubSdK, so both
                // wait for MobileAds.initialize to finish.
                MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(final InitializationStatus initializationStatus) {
                        Logger.logDebugTagged("nf_admob_lib", "onInitializationComplete");
                        if (Logger.debugEnabled) {
                            // Adapter names, descriptions and latencies are listed only when debug
                            // logging is on.
                            final Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (final String adapterClass : statusMap.keySet()) {
                                final AdapterStatus status = statusMap.get(adapterClass);
                                Logger.logDebugTagged("nf_admob_lib", String.format(
                                        "Adapter name: %s, Description: %s, Latency: %d",
                                        adapterClass, status.getDescription(), status.getLatency()));
                            }
                        }

                        // An optional library is started by reflection only when its app token is
                        // configured; test mode follows the debug flag and location tracking is
                        // turned off. Any reflection failure is logged and rethrown, so InitSubSdK
                        // is then not reached.
                        String appId = mParaObject.getString("lib_verve_app_token");
                        if (!TextUtil.isNullOrEmpty(appId)) {
                            try {
                                Class<?> hyBidClazz = Class.forName("net.pubnative.lite.sdk.HyBid");
                                Method initialize = hyBidClazz.getMethod("initialize", String.class, Application.class);
                                initialize.invoke(null, appId, mActivity.getApplication());

                                Method setTestMode = hyBidClazz.getMethod("setTestMode", boolean.class);
                                setTestMode.invoke(null, Logger.debugEnabled);

                                Method setLocationTrackingEnabled = hyBidClazz.getMethod("setLocationTrackingEnabled", boolean.class);
                                setLocationTrackingEnabled.invoke(null, false);

                            } catch (final ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                                Logger.logWarn3("nf_admob_lib","InitVerve :",e.getMessage());
                                throw new RuntimeException(e);
                            }
                        }
                        InitSubSdK();
                    }
                });
            }
        }.start();
        // This runs on the calling thread right after the SDK thread starts, without waiting for
        // it, and needs both lib_flat_bundle and lib_flat_cid to be set.
        String packageId = this.mParaObject.getString("lib_flat_bundle");
        String campaignId = this.mParaObject.getString("lib_flat_cid");
        Logger.logDebug5("nf_admob_lib","Init()=> flat_bundle:", packageId, ",flat_cid:", campaignId);
        if (!TextUtil.isNullOrEmpty(packageId) && !TextUtil.isNullOrEmpty(campaignId)) {
            FlatInstallTracker tracker = new FlatInstallTracker();
            tracker.bundleId = packageId;
            tracker.cid=campaignId;
            tracker.trackInstall();
        }
    }

    @Override
    public void ShowAdInspector() {
        // The inspector is opened on the UI thread; if it closes with an error, the mediation test
        // suite is launched instead.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.openAdInspector(mActivity, new OnAdInspectorClosedListener() {
                    @Override
                    public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
                        if (null != adInspectorError) {
                            Logger.logDebug3("nf_admob_lib", "onAdInspectorClosed， ", adInspectorError.getMessage());
                            MediationTestSuite.launch(mActivity);
                        }
                    }
                });
            }
        });
    }
}
