/*
 * Central registry and dispatcher for ad objects. CreatorAd builds AdInterface instances from a
 * parameter JSON and stores them in mAdMap under "type_idx" keys. GetAdObj looks them up and
 * substitutes Banner_Bottom (2_1) for a missing type 8 and Interstitial (3_1) for a missing type
 * 14. Scene names resolve through the "AdScene" config object into NFParamIdx values cached in
 * mSceneMap. Delayed work goes through AdManager as messages whose what code is an action base
 * plus an index, and myHandleMessage routes each one back to its ad object by key. Requests for
 * ads not yet created are held in mFirstShowScene until InitNewObjEnd replays one of them.
 */
package com.nf.ad;

import app.common.AppInfo;
import app.common.BundlePool;
import app.common.Logger;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import core.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import com.nf.adapter.BaseAdapter;
import com.nf.model.NFParamAd;
import com.nf.model.NFParamIdx;
import com.nf.notification.NFNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.platform.AdInspectorRunnable;
import app.platform.AdManager;

public class AdBase extends BaseAdapter {
    /**
     * Set by InitNewObjEnd; once true, AddFirstShowScene ignores new entries.
     */
    private boolean isNewObjEnd = false;
    public boolean mIsDebug = false;
    public String mTagName = "nf_ad_lib";

    /**
     * The "AdScene" object from the loaded config; it stays null when the config was absent at
     * Init(Activity), and then GetParamIdx returns null for every scene.
     */
    public JSONObject mAdSceneObject;
    /**
     * Ad objects keyed by GetAdKey(type, idx), e.g. "3_1"; CreatorAd fills it and onDestroy
     * empties it.
     */
    public Map<String, AdInterface> mAdMap;
    /**
     * Cache from scene name to whatever the config cast returned, so each scene is read from
     * mAdSceneObject only once.
     */
    public Map<String, NFParamIdx> mSceneMap;
    /**
     * Maps an ad key to the first event scene requested before that ad object existed;
     * InitNewObjEnd sets it to null.
     */
    public Map<String, String> mFirstShowScene;
    public boolean mIsLowEndDevice = false;
    public AdListener mListener;
    /**
     * Stores the activity and runs the one-time map setup before it reads the "AdScene" config;
     * debug builds also log the AdMob application id and the AppLovin SDK key from manifest
     * metadata.
     */
    @Override
    public void Init(Activity activity) {
        mActivity = activity;
        this.Init();
        if (ServiceLocator.getConfig().config != null) {
            this.mAdSceneObject = ServiceLocator.getConfig().config.getJSONObject("AdScene");
        } else {
            Log.e(mTagName,"Init()=> mAdSceneObject is null");
        }
        if (Logger.debugEnabled) {
            Logger.logDebug3(mTagName, "Init()=> admob id:", AppInfo.getMetaData("com.google.android.gms.ads.APPLICATION_ID"));
            Logger.logDebug3(mTagName, "Init()=> applovin sdk key here:", AppInfo.getMetaData("applovin.sdk.key"));
        }
    }

    @Override
    public void Init() {
        // isInit is inherited; this guard keeps a repeated call from replacing maps that may
        // already hold ad objects.
        if (isInit){
            return;
        }
        isInit = true;
        mAdMap = new HashMap<>();
        mSceneMap = new HashMap<>();
        mFirstShowScene = new HashMap<>();
    }

    public void ShowAdInspector() {
    }

    public boolean isInterstitial() {
        return false;
    }

    public boolean isShowAds() {
        return false;
    }

    public void enterForeground() {

    }

    public void initAd(Activity activity) {

    }

    /* 新k 结构
     key = type_idx
     */
    public String GetAdKey(int adType, int idx) {
        // Example: adType 3 and idx 1 give "3_1"; every map key in this class has this form.
        return adType + "_" + idx;
    }

    public boolean GetIsLowEndDevice() {
        return mIsLowEndDevice;
    }

    /**
     * Shows the ad stored under this key with its recorded scene, but only when the object exists,
     * its mAdStatus is 0 and a scene was recorded; it returns true only when it showed the ad.
     */
    private boolean CheckFirstAdInterface(String evnetScene) {
        if (mFirstShowScene == null) {
            return false;
        }
        AdInterface adObj = GetAdObj(evnetScene);
        if (adObj != null && adObj.mAdStatus == 0 && mFirstShowScene.containsKey(evnetScene)) {
            adObj.showAd(mFirstShowScene.get(evnetScene));
            return true;
        }
        return false;
    }

    /**
     * Marks ad creation as finished and replays at most one early request: the native banner 8_1
     * first, and Banner_Bottom 2_1 only if 8_1 did not show. The map is nulled afterwards, so this
     * must be called only once.
     */
    public void InitNewObjEnd() {
        isNewObjEnd = true;
        if (!CheckFirstAdInterface("8_1")) {
            CheckFirstAdInterface("2_1");
        }
        mFirstShowScene.clear();
        mFirstShowScene = null;
    }

    public void AddFirstShowScene(String adKey, String evnetScene) {
        if (isNewObjEnd) {
            return;
        }
        if (mFirstShowScene == null) {
            return;
        }

        // Only the first scene per key is kept; later requests for the same missing ad are
        // ignored.
        if (!mFirstShowScene.containsKey(adKey)) {
            Logger.logDebug4(mTagName, "AddFirstShowScene()=> ", adKey, evnetScene);
            mFirstShowScene.put(adKey, evnetScene);
        }
    }

    /**
     * When a native banner (type 8) has not loaded but Banner_Bottom 2_1 has, sets the native
     * object's status to 3 and shows the bottom banner at the native object's place id instead.
     */
    public void ChangeScene(AdInterface adObj) {
        if (adObj == null) {
            return;
        }
        if (adObj.mType == 8 && !adObj.mIsLoaded) {
            AdInterface bannerObj = GetAdObj(2, 1);
            if (bannerObj != null && bannerObj.mIsLoaded) {
                adObj.mAdStatus = 3;
                Logger.logWarn(mTagName, "ChangeScene()=> Banner_Native change Banner_Bottom");
                bannerObj.showAd(adObj.mPlaceId);
            }
        }
    }

    public boolean CheckConfigAd(AdParam adData) {
        return false;
    }

    public void OnLoadConfigAd(AdParam adData) {

    }

    public void ShowConfigAd(AdParam adData) {

    }

    public void CloseConfigAd(AdParam adData) {

    }

    /**
     * Returns null when Init() has not yet created the map or when the key is absent.
     */
    public AdInterface GetAdObj(String key) {
        if (mAdMap != null && mAdMap.containsKey(key)) {
            return mAdMap.get(key);
        }
        return null;
    }

    public NFParamIdx GetParamIdx(String placeScene) {
        NFParamIdx adParam = null;
        if (mSceneMap == null || mAdSceneObject == null) {
            Log.e(mTagName,"GetParamIdx()=> AdBase GetParamIdx mSceneMap  or mAdSceneObject is null");
            return adParam;
        }
        if (mSceneMap.containsKey(placeScene)) {
            adParam = mSceneMap.get(placeScene);
            return adParam;
        }

        Object placeObj = mAdSceneObject.get(placeScene);
        // The cast result is cached even when it is null, so a scene missing from the config is
        // not looked up again.
        adParam = TypeUtils.cast(placeObj, NFParamIdx.class, ParserConfig.global);
        mSceneMap.put(placeScene, adParam);
        return adParam;
    }

    /**
     * Falls back to pool index 1 when the scene is null or has no parameters.
     */
    public int GetPlaceIdx(String placeScene) {
        if (placeScene == null) {
            return 1;
        }
        NFParamIdx adParam = GetParamIdx(placeScene);
        if (adParam == null) {
            Logger.logWarn4(mTagName,"GetPlaceIdx()=> AdBase GetPlaceIdx scene id ", placeScene, " is null");
            return 1;
        }

        return adParam.Idx;
    }

    /**
     * Returns the scene's Value string, or an empty string when the scene cannot be resolved.
     */
    public String GetPlaceScene(String placeScene) {
        NFParamIdx adParam = GetParamIdx(placeScene);
        if (adParam == null) {
            Log.e(mTagName,"GetPlaceScene()=> scene id "+placeScene+" is null");
            return "";
        }
        return adParam.Value;
    }

    public AdInterface GetAdObj(int adType, int poolIdx) {
        return GetAdObj(adType, poolIdx, true);
    }

    /**
     * With allowinsert, a missing type 8 falls back to 2_1 and a missing type 14 falls back to
     * 3_1; types 2 and 3 have no fallback of their own, so at most one substitution happens.
     */
    public AdInterface GetAdObj(int adType, int poolIdx, boolean allowinsert) {
        String key = GetAdKey(adType, poolIdx);
        AdInterface adObj = GetAdObj(key);
        if (adObj == null && allowinsert) {
            if (adType == 8) {
                Logger.logDebug4(mTagName,"GetAdObj()=>", Logger.getAdTypeName(adType), " 转 Banner_Bottom");
                adObj = GetAdObj(2, 1);
            } else if (adType == 14) {
                Logger.logDebug4(mTagName,"GetAdObj()=>", Logger.getAdTypeName(adType), " 转 Interstitial");
                adObj = GetAdObj(3, 1);
            }
        }

        return adObj;
    }

    /**
     * Records evnetScene for the missing key before falling back, so InitNewObjEnd can replay the
     * request; if the fallback is also missing, the same scene is recorded under 2_1 or 3_1 as
     * well.
     */
    public AdInterface GetAdObj(int adType, int poolIdx, String evnetScene) {
        String key = GetAdKey(adType, poolIdx);
        AdInterface adObj = GetAdObj(key);
        if (adObj == null) {
            // 查看广告时 广告未创建 保存第一个事件
            AddFirstShowScene(key, evnetScene);
        }
        if (adObj == null) {
            // 条幅_原生广告不存在时 使用条幅
            if (adType == 8) {
                adObj = GetAdObj(2, 1, evnetScene);
            } else if (adType == 14) {
                // 插屏窗口广告不存在时 使用插屏
                adObj = GetAdObj(3, 1, evnetScene);
            }
        }

        return adObj;
    }

    /*
    初始化SDK
     */
    public void Init(Activity activity, boolean isDebug) {

    }

    @Deprecated
    public void onLoadAD(int adType, String idx) {

    }

    @Deprecated
    public boolean checkAD(int adType) {
        return false;
    }

    @Deprecated
    public boolean checkAD(int adType, String sceneId) {
        return false;
    }

    @Deprecated
    public void showAd(int adType, String placeId, int left2Display, int currentCount) {
    }

    @Deprecated
    public void showAd(int adType, String placeId) {
    }

    @Deprecated
    public void closeAd(int adType) {
    }

    /**
     * Reports a failure as an AdInfo with mStatus 2 through OnVideoAdReward, and sends nothing
     * when the ad handler's AdBase or its listener is null. The info goes back to the pool right
     * after the call, so the listener must not keep it.
     */
    public void OnFailed(int adtype, String placeId) {
        AdBase adApi = ServiceLocator.getAdHandler().GetAdBase();
        if (adApi != null && adApi.getListener() != null) {
            AdInfo info = AdInfo.Create();
            info.mType = adtype;
            info.mStatus = 2;
            info.mPlaceId = placeId;
            getListener().OnVideoAdReward(info);
            AdInfo.Recycle(info);
        }
    }

    public void setListener(AdListener listener) {
        mListener = listener;
    }

    public AdListener getListener() {
        return mListener;
    }

    /**
     * Cancels pending messages for one action and index, using the same what value that
     * SendMessageDelayed computes (GetWhatValue base plus idx).
     */
    public void RemoveMessages(String typeName, int idx) {
        int what = (idx + GetWhatValue(typeName));
        AdManager adManager = ServiceLocator.getAdManager();
        Handler handler = adManager.mHandler;
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void InitMain() {
    }

    public void SendMessageDelayed(int idx, long delayTime) {
        AdManager adManager = ServiceLocator.getAdManager();
        adManager.sendDelayed(idx, delayTime);
    }

    /**
     * Takes a Bundle from BundlePool under the pool's lock, or creates one if the pool is empty,
     * and tags it with the ad key and action name that myHandleMessage reads back.
     */
    public void SendMessageDelayed(String key, String typeName, int idx, long delayTime) {
        // 优先复用池中的 Bundle
        Bundle obj = null;
        synchronized (BundlePool.pool) {
            if (!BundlePool.pool.isEmpty()) {
                obj = BundlePool.pool.pop();
            }
        }
        if (obj == null) {
            obj = new Bundle();
        }
        obj.putString("ActionKey", key);
        obj.putString("ActionName", typeName);
        SendMessageDelayed(obj, idx, delayTime);
    }

    /**
     * what = GetWhatValue(action) + idx; for example, action "Load" with idx 3 gives 192003. A
     * null Bundle sends nothing.
     */
    public void SendMessageDelayed(Bundle obj, int idx, long delayTime) {
        if (obj != null) {
            Message message = Message.obtain();
            message.what = GetWhatValue(obj.getString("ActionName")) + idx;
            message.setData(obj);
            AdManager adManager = ServiceLocator.getAdManager();
            adManager.sendDelayed(message, delayTime);

        }
    }

    /**
     * Maps an action name to a base code spaced a thousand apart, and unknown names get 190000, so
     * actions stay distinct while idx is below 1000. A null name throws in the switch.
     */
    public int GetWhatValue(String typeName) {
        int what = 190000;
        switch (typeName) {
            default:
                break;
            case "Init":
                what = 191000;
                break;
            case "Load":
                what = 192000;
                break;
            case "Status":
                what = 193000;
                break;
            case "CheckStatus":
                what = 194000;
                break;
            case "CloseTip":
                what = 195000;
                break;
        }
        return what;
    }

    @Override
    public void myHandleMessage(Message msg) {
        Bundle obj = msg.getData();
        if (obj != null) {
            if (msg.what == 8003) {
                InitMain();
            } else {
                String typeName = obj.getString("ActionName");
                String key = obj.getString("ActionKey");
                AdInterface adObj = GetAdObj(key);
                if (adObj != null) {
                    if (typeName.equals("Init")) {
                        adObj.initAd();
                    } else if (typeName.equals("Status")) {
                        adObj.setAdStatus(0);
                    } else if (typeName.equals("Load")) {
                        if (adObj.mIsInit) {
                            adObj.loadAd();
                        } else {
                            Exception e = new Exception(adObj.mMapKey + "init false");
                            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
                        }
                    } else if (typeName.equals("CheckStatus")) {
                        adObj.CheckStatus();
                    } else if (typeName.equals("CloseTip")) {
                        adObj.OnAdShowFailed();
                    }
                }
            }

            BundlePool.recycle(obj);
        }
    }

    /**
     * Schedules an Init message for each ad object whose AutoInit is 1, after its Delay in seconds
     * (Delay 2 gives 2000 ms). The object's type is passed as the index, so the what code is
     * 191000 plus the type; debug builds then open the ad inspector on the UI thread.
     */
    public void InitSubSdK() {
        for (Map.Entry<String, AdInterface> entry : mAdMap.entrySet()) {
            String key = entry.getKey();
            AdInterface kObj = entry.getValue();
            if (kObj.AutoInit == 1) {
                SendMessageDelayed(key, "Init", kObj.mType, (long) (kObj.mParamAd.Delay * 1000L));
            }
        }

        // 初始化调试界面
        AdManager controlLogic = ServiceLocator.getAdManager();
        if (Logger.debugEnabled) {
            controlLogic.activity.runOnUiThread(new AdInspectorRunnable(controlLogic, true));
        }
    }

    /**
     * Each lifecycle call is forwarded to every non-null ad object, in the map's iteration order.
     */
    @Override
    public void onResume() {
        for (Map.Entry<String, AdInterface> entry : mAdMap.entrySet()) {
            AdInterface value = entry.getValue();
            if (value != null) {
                value.onResume();
            }
        }
    }

    /**
     * Destroys each ad object and then empties mAdMap, so later lookups return null.
     */
    public void onDestroy() {
        for (Map.Entry<String, AdInterface> entry : mAdMap.entrySet()) {
            AdInterface value = entry.getValue();
            if (value != null) {
                value.onDestroy();
            }
        }
        mAdMap.clear();
    }

    @Override
    public void onStop() {
        for (Map.Entry<String, AdInterface> entry : mAdMap.entrySet()) {
            AdInterface value = entry.getValue();
            if (value != null) {
                value.onStop();
            }
        }
    }

    @Override
    public void onPause() {
        for (Map.Entry<String, AdInterface> entry : mAdMap.entrySet()) {
            AdInterface value = entry.getValue();
            if (value != null) {
                value.onPause();
            }
        }
    }

    /**
     * Builds one cls instance per element of the entry's "Values" through the (Activity,
     * NFParamAd, int) constructor, and registers each under its type_idx key; an existing key is
     * overwritten.
     */
    public <T extends AdInterface> void CreatorAd(String id, Class<T> cls, int type) {
        try {
            // mParaObject is inherited; an id it lacks logs a warning and creates nothing.
            JSONObject object = mParaObject.getJSONObject(id);
            if (object == null) {
                Logger.logWarn4(mTagName, "CreatorAd()=> ", Logger.getAdTypeName(type), " is not creator, param id is null");
                return;
            }
            Object adDataObj = object.get("Values");
            JSONArray adDataArray;
            // "Values" may be a JSON array, any List, a JSON string, or another object that
            // fastjson can convert into an array.
            if (adDataObj instanceof JSONArray) {
                adDataArray = (JSONArray) adDataObj;
            } else if (adDataObj instanceof List) {
                adDataArray = new JSONArray((List<Object>) adDataObj);
            } else if (adDataObj instanceof String) {
                adDataArray = (JSONArray) JSON.parse((String) adDataObj);
            } else {
                adDataArray = (JSONArray) JSON.toJSON(adDataObj);
            }
            for (int i = 0, length = adDataArray.size(); i < length; i++) {
                Object pObj = adDataArray.get(i);
                NFParamAd adParam = TypeUtils.cast(pObj, NFParamAd.class, ParserConfig.global);
                AdInterface adObj;
                adObj = cls.getConstructor(Activity.class, NFParamAd.class, int.class).newInstance(mActivity, adParam, type);

                // Indices are 1-based: element 0 becomes key type_1.
                int idx = i + 1;
                adObj.SetIdx(idx);
                // AutoInit is read from the entry's "AutoInt" field and is the same for every
                // element.
                adObj.AutoInit = object.getIntValue("AutoInt");
                String adKey = GetAdKey(type, adObj.mIdx);
                adObj.SetMapKey(adKey);
                mAdMap.put(adKey, adObj);
                Logger.logDebug7(mTagName, "CreatorAd()=> ", Logger.getAdTypeName(adObj.mType), ": value:", adParam.Value, " , low value:", adParam.LowValue);
            }
        } catch (Exception e) {
            // Any failure, such as a missing constructor or a non-array Values, stops the loop;
            // objects added before it stay in mAdMap.
            e.printStackTrace();
            Log.e(mTagName, "CreatorAd()=> " + e.toString());
        }
    }
}
