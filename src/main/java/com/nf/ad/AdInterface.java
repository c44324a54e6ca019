/*
 * Base class for one ad slot: it holds the slot's activity, placement and unit ids, load and show
 * state, and retry counter, and gives no-op or false defaults for showing, loading and lifecycle
 * hooks that subclasses override. Loading goes through TryLoadAd, which computes a backoff delay
 * and asks the ad base to send a delayed "Load" message keyed by mMapKey. OnAdLoaded and
 * OnAdLoadFailed clear mIsLoading so later TryLoadAd calls are not skipped. SDK callbacks update
 * mAdStatus, the shared AdManager showingAd flag, the splash loading view and analytics timing,
 * depending on mType. Interstitial cooldown and new-user protection are time checks against remote
 * double parameters.
 */
package com.nf.ad;

import app.common.Logger;
import app.common.SettingStore;
import app.common.TextUtil;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;

import core.ServiceLocator;

import com.nf.model.NFParamAd;

import app.analytics.AnalyticsTracker;
import app.analytics.DefaultAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.platform.AdManager;

/**
 * 广告基类
 * 
 *
 */
public class AdInterface
{

    public Activity mActivity = null;

    public boolean mIsInit = false;
    public String mPlaceId = "";

    public AdCallback mCallBack = null;
    public AdBase adBase;

    /**
     * A value of 2 or 3 makes Show/HideLoadingView act; a value of 2 also turns a load failure
     * into a show failure.
     */
    public int AutoInit;

    public String mMapKey;
    public String mAdUnitId;

    public int mRetryAttempt = 0;
    public int mType;
    public NFParamAd mParamAd;

    /**
     * Milliseconds; TryLoadAd uses it when called with 0 and the config gives no RefreshTime.
     */
    public long mBaseRefreshTime = 10000;
    public boolean mIsLoaded = false;
    public boolean mIsLoading = false;
    /**
     * 2 is treated as showing by CheckShowEdStatus, 0 is the reset state, and 3 is set after a
     * close or a failed impression.
     */
    public int mAdStatus = 0;

    // 展示时间
    public long mShowTime;

    /**
     * Unit ids without duplicates, created on the first addCacheCount.
     */
    public List<String> mLoadedCache;
    public ArrayList<Object> mCacheAd = null;
    public long int_cd_time; // 插屏-cd触发时间
    public boolean isCdReady; // 插屏-cd是否达到
    /**
     * Static, so shared by every instance; once checkNewUser clears it, it stays false for the
     * process.
     */
    public static boolean isNewUser = true; //新玩家保护

    public AdInterface()
    {

    }

    /**
     * NFParamAd为全能广告配置文件，type是广告类型
     * 
     * @param paramAd
     * @param type
     */
    public AdInterface(Activity activity, NFParamAd paramAd, int type)
    {
        this.mActivity = activity;
        mParamAd = paramAd;
        mType = type;
    }

    public AdInterface(Activity activity, String placeId)
    {
        this.mActivity = activity;
        this.mPlaceId = placeId;

    }

    public AdInterface(Activity activity, String placeId, int type)
    {
        this.mActivity = activity;
        this.mType = type;
        this.mPlaceId = placeId;
    }

    public AdInterface(Activity activity, String placeId, int type, String lowEndDevicePlaceId)
    {
        this.mActivity = activity;
        this.mType = type;
        this.mPlaceId = placeId;
    }

    public String GetPlaceId()
    {
        return this.mPlaceId;
    }

    /**
     * Fetched from the registry on first use and cached, so later calls return the same object.
     */
    public AdBase GetAdBase()
    {
        if (adBase == null)
        {
            adBase = ServiceLocator.getModuleRegistry().getAdBase();
        }

        return adBase;
    }

    public void showAd(AdParam param)
    {
        showAd(param.mCpPlaceId);
    }

    public void showAd(String placeId){};

    @Deprecated
    public void showAd(String placeId, int type, int idx){};
    public void closeAd(){};
    public void closeAd(int type){};

    public boolean isSetCallBack()
    {
        return mCallBack != null;
    }

    public void setCallBack(AdCallback callback)
    {
        this.mCallBack = callback;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        return false;
    }

    public void onStop(){};
    public void onPause(){};
    public void onResume(){};
    public void onDestroy() {};

    public void Reset(){};

    public void initAd(Activity activity, String placeId){};

    public void initAd(){};

    public boolean loadedAd(int adNum)
    {
        return false;
    };

    /**
     * Delegates with adNum 1 and an empty package name, so subclasses only need to override the
     * two-argument form.
     */
    public boolean isReady(){
        return isReady(1, "");
    }

    public boolean isReady(int adNum, String pkgName)
    {
        return false;
    };

    public boolean isReady2(){
        return false;
    }

    public boolean IsInit(){
        return this.mIsInit;
    }

    public void loadAd(){};

    public void HideLoadingView()
    {
        // Posted to the AdManager's activity UI thread; nothing happens when that activity is
        // null.
        if (this.AutoInit == 2 || this.AutoInit == 3)
        {
            // 在UI线程隐藏Loading
            AdManager adManager = ServiceLocator.getAdManager();
            Activity activity = adManager.activity;
            if (activity != null)
            {
                activity.runOnUiThread(adManager::closeSplash);
            }
        }
    }

    public void ShowLoadingView()
    {
        if (this.AutoInit == 2 || this.AutoInit == 3)
        {
            // 在UI线程显示Loading
            AdManager adManager = ServiceLocator.getAdManager();
            Activity activity = adManager.activity;
            if (activity != null)
            {
                activity.runOnUiThread(adManager::showSplash);
            }
        }
    }

    public void TryLoadAd(long retryDelay)
    {
        // A load is already scheduled or running; OnAdLoaded or OnAdLoadFailed must clear the flag
        // first.
        if (this.mIsLoading){
            return;
        }

        try
        {
            // -1 表示立即加载，不叠加重试延迟
            boolean immediate = retryDelay == -1;
            // -1 means no delay and no backoff; 0 falls back to mBaseRefreshTime; any other value
            // is kept unless the config overrides it.
            if (immediate)
            {
                retryDelay = 0;
            }
            else if (retryDelay == 0)
            {
                retryDelay = this.mBaseRefreshTime;
            }

            if (!immediate)
            {
                // The backoff doubles per attempt and is capped at 2^6 = 64 s. Example: attempt 2
                // with no config gives 10000 + 4000 = 14000 ms; with RefreshTime 5 it gives 5000 +
                // 4000 = 9000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryAttempt)));
                AdObject adobj = ServiceLocator.getAdHandler().GetAdObjectByIdx(mType, mIdx);
                if (adobj != null && adobj.mAdConfigData != null && adobj.mAdConfigData.RefreshTime != 0)
                {
                    retryDelay = adobj.mAdConfigData.RefreshTime * 1000L;
                }

                retryDelay = retryDelay + delayMillis;
            }

            // The counter rises before the limit check, so the eleventh call without a success
            // resets it to 0 and schedules nothing; the call after that starts over.
            mRetryAttempt += 1;
            if (mRetryAttempt > 10)
            {
                Logger.logWarn3(GetAdBase().mTagName, Logger.getAdTypeName(this.mType), " TryLoadAd()=>超过10次就不在重新load");
                mRetryAttempt = 0;
                return;
            }

            // Set before scheduling so repeat calls return early until a load callback clears it.
            mIsLoading = true;
            Logger.logWarn6(GetAdBase().mTagName, Logger.getAdTypeName(this.mType), " TryLoadAd, refreshTime : ", Logger.longToString(retryDelay),
                    ", mRetryAttempt : ", Logger.intToString(mRetryAttempt));

            if (GetAdBase() != null)
                GetAdBase().SendMessageDelayed(mMapKey, "Load", mType, retryDelay);
        }
        catch (Exception e)
        {
            Log.e("nf_ad_lib", "TryLoadAd()=> " + e.getMessage());
            // Nothing was scheduled, so a later TryLoadAd may try again.
            mIsLoading = false;
        }
    }

    public boolean CheckShowEdStatus()
    {
        // Blocks a new show for 15 s after mShowTime while the status is 2; after that the status
        // is reset to 0 and showing is allowed again.
        if (this.mAdStatus == 2)
        {
            Logger.logWarn3(GetAdBase().mTagName, Logger.getAdTypeName(mType), " can not show interstitial(showing)");
            long curTime = System.currentTimeMillis();
            if ((curTime - mShowTime) >= 15 * 1000)
            {
                this.mAdStatus = 0;
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    public String GetAdUnitId()
    {
        // Resolved once and cached; a low-end device gets LowValue when it is non-empty. mParamAd
        // must be set when no unit id is cached.
        if (TextUtil.isNullOrEmpty(this.mAdUnitId))
        {
            this.mAdUnitId = mParamAd.Value;
            if ((GetAdBase().GetIsLowEndDevice() && !TextUtil.isNullOrEmpty(mParamAd.LowValue)))
            {
                this.mAdUnitId = mParamAd.LowValue;
            }
        }
        return this.mAdUnitId;
    }

    public String GetParamValueId()
    {
        return mParamAd.Value;
    }

    public void setAdStatus(int status)
    {
        this.mAdStatus = status;
    }

    public void OnAdLoaded()
    {
        this.mIsLoaded = true;
        mRetryAttempt = 0;
        mIsLoading = false;
    }

    // OnAdShowFailed 展示前/展示中隐藏Loading；OnSdkImpressionFailed 展示后隐藏Loading
    public void OnAdShowFailed()
    {
        // Only types 4 and 12 use the loading view, so only they reset the status and hide it
        // here.
        if (mType == 4 || mType == 12)
        {
            mAdStatus = 0;
            HideLoadingView();
        }
    }

    public void OnAdLoadFailed()
    {
        mIsLoading = false;

        if (this.AutoInit == 2)
        {
            OnAdShowFailed();
        }
    }

    public void OnSdkClose()
    {
        // Type 7 only clears showingAd; types 3 and 14 also start the cooldown; types 3, 14, 4 and
        // 12 set status 3, note the ad data and report AdsTime as the time since OnAdShowing.
        if ((mType == 7 || mType == 3 || mType == 14 || mType == 4 || mType == 12))
        {
            ServiceLocator.getAdManager().showingAd = false;
            if (mType == 3 || mType == 14 || mType == 4 || mType == 12)
            {
                if (mType == 3 || mType == 14)
                {
                    ServiceLocator.getAdManager().markCooldown(1);
                }
                mAdStatus = 3;
                ServiceLocator.getAdHandler().NoteAdData(mType, mPlaceId);

                AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
                tracker.onEventTick("AdsTime", System.currentTimeMillis() - tracker.adShowTime, 0L, 0.0);
            }
        }
    }

    public void OnSdkImpression()
    {
        if (mType == 4 || mType == 12)
        {
            HideLoadingView();
        }

    }

    public void OnSdkImpressionFailed()
    {
        // Types 3 and 14 start the cooldown; types 4 and 12 hide the loading view instead; both
        // groups clear showingAd and set status 3.
        if (mType == 3 || mType == 14)
        {
            ServiceLocator.getAdManager().markCooldown(1);
            ServiceLocator.getAdManager().showingAd = false;
            mAdStatus = 3;
        }
        else if (mType == 4  || mType == 12)
        {
            ServiceLocator.getAdManager().showingAd = false;
            mAdStatus = 3;
            HideLoadingView();
        }
    }

    public void OnAdShowingBefore()
    {
        if (mType == 4 || mType == 12)
        {
            ShowLoadingView();
        }
    }

    public void OnAdShowing()
    {
        if (mType == 7 || mType == 3 || mType == 14
                || mType == 4  || mType == 12)
        {
            ServiceLocator.getAdManager().showingAd = true;
            // Start of the display time OnSdkClose reports as "AdsTime".
            ServiceLocator.getAnalyticsTracker().adShowTime = System.currentTimeMillis();
        }
    }

    public void OnReloadAd()
    {
    }

    /**
     * Adding an id that is already present does nothing, so the count is the number of distinct
     * unit ids.
     */
    public void addCacheCount(String unitId)
    {
        if (this.mLoadedCache == null)
        {
            this.mLoadedCache = new ArrayList<>();
        }

        List<String> list = this.mLoadedCache;
        if (!list.contains(unitId))
        {
            list.add(unitId);
        }
    }

    public void removeCacheCount(String unitId)
    {
        List<String> list = this.mLoadedCache;
        if (list != null && list.contains(unitId))
        {
            this.mLoadedCache.remove(unitId);
        }
    }

    public int getCacheCount()
    {
        return this.mLoadedCache == null ? 0 : this.mLoadedCache.size();
    }

    /**
     * Returns true when ads are disabled. Once the cooldown passes, the ready flag stays set until
     * updateCd. Example: int_cd_double = 30 means ready 30000 ms after int_cd_time; with
     * int_cd_time still 0, the first check is ready.
     */
    public boolean checkCd()
    {
        if(ServiceLocator.getAdManager().adsDisabled) return true ;
        if (!this.isCdReady) {
            long time = System.currentTimeMillis();

            double cd = DefaultAdListener.getDoubleParam("int_cd_double");

            if (time - this.int_cd_time > cd * 1000) {
                this.isCdReady = true;
            }

        }
        return this.isCdReady;
    }

    public boolean checkNewUser()
    {
        // Returns false when ads are disabled, so protection never blocks in that case.
        if(ServiceLocator.getAdManager().adsDisabled) return false;
        if (AdInterface.isNewUser)
        {
            //新玩家保护时长，单位秒
            double newTime = DefaultAdListener.getDoubleParam("new_user_int_double");
            long firstOpenTime = SettingStore.getLongPref("first_open_time");

            long nowTime =  System.currentTimeMillis();
            if(nowTime - firstOpenTime > newTime*1000){
                AdInterface.isNewUser = false;
            }
        }

        return AdInterface.isNewUser;
    }

    public void updateCd()
    {
        // Restarts the cooldown that checkCd measures from now.
        this.isCdReady = false;
        this.int_cd_time = System.currentTimeMillis();
    }

    public void SetMapKey(String value)
    {
        mMapKey = value;
    }

    public void CheckStatus()
    {
    }

    public void SetIdx(int idx){
        mIdx = idx;
    }


    /**
     * The index passed with mType to GetAdObjectByIdx in TryLoadAd to find the configured
     * RefreshTime.
     */
    public int mIdx = 1;

    public String PlaceId(){
        return mPlaceId;
    }
}
