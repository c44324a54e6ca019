/*
 * Decides whether a configured ad placement may be checked, shown or closed, and forwards the
 * allowed requests to the ad adapter returned by GetAdBase. AddAdObject parses per-placement JSON
 * configs into AdObject entries keyed by place id, and puts the first entry for each type and
 * index pair into a group map as well. Public entry points accept JSON strings or pooled AdParam
 * objects. Each request passes through CheckCanReplaceAdType and then CheckAdStatus, whose gates
 * are status, show count, protection time after first open, conditions or frequency, and cooldown.
 * NoteAdData advances the persisted show count and the cooldown clock that those gates read.
 */
package com.nf.ad;

import app.common.Logger;
import app.common.SettingStore;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import evaluation.EvaluatorHolder;

import core.ServiceLocator;

import com.nf.notification.NFNotification;

import net.sourceforge.jeval.Evaluator;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.launcher.DefaultAdapter;

import reflection.ComponentLookup;

import net.sourceforge.jeval.EvaluationException;

import app.common.AppInfo;

import pool.ObjectCache;

import com.alibaba.fastjson.JSON;

public class AdManager {
    /**
     * Resolved lazily by GetAdBase. Being public, it can also be set from outside, and once it is
     * non-null GetAdBase never looks it up again.
     */
    public AdBase mAdBase;
    /**
     * Pending parameter that AdCallback shows on callback codes 1 to 3, then recycles and nulls;
     * nothing in this class assigns it.
     */
    AdParam _adData;
    /**
     * Holds the first AdObject registered for each "AdType_AdIdx" key and is read by
     * GetAdObjectByIdx; a later placement with the same pair does not replace it.
     */
    private final Map<String, AdObject> mAdObjectGroupHandlers = new HashMap<String, AdObject>() {
    };
    /**
     * Every registered AdObject, keyed by place id. The group map shares the same objects, so a
     * config swapped in AddAdObject is visible through both maps.
     */
    private final Map<String, AdObject> mAdObjectHandlers = new HashMap<String, AdObject>() {
    };

    /**
     * Gates run in order and the first failing one returns false: unknown place, Status 0, count
     * reached Total (a Total of 9999 skips this gate), still inside ProtectionTime after first
     * open, conditions or frequency, and finally cooldown. Example: ProtectionTime 60 blocks every
     * request for 60000 ms after the stored first_open_time.
     */
    private boolean CheckAdStatus(AdParam adParam) {
        if (!this.mAdObjectHandlers.containsKey(adParam.mCpPlaceId)) {
            Logger.logWarn3("nf_ad_lib", Logger.getAdTypeName(adParam.mType), " CheckAdStatus Ads is null！placeId:" + adParam.mCpPlaceId);
            return false;
        }
        AdObject adObject = this.mAdObjectHandlers.get(adParam.mCpPlaceId);
        if (adObject == null) {
            return false;
        }
        // Read up front because the ProtectionTime gate measures from this stored first-open time
        // in milliseconds.
        long first_open_time = SettingStore.getLongPref("first_open_time");
        if (adObject.mAdConfigData.Status == 0) {
            String message = "CheckAdStatus Ads is closed！ " + adObject.mAdConfigData.toString();
            Logger.logDebugTagged("nf_ad_lib", message);
            NFNotification.PushData("Firebase_Data_Log", "LogNormal", message);
            return false;
        } else if (adObject.mCount >= adObject.mAdConfigData.Total && adObject.mAdConfigData.Total != 9999) {
            String message = "CheckAdStatus Ads have been shown! target =" + adObject.mAdConfigData.Total + "; curCount=" + adObject.mCount;
            NFNotification.PushData("Firebase_Data_Log", "LogNormal", message);
            Logger.logDebug(message);
            return false;
        } else if (System.currentTimeMillis() - first_open_time < ((long) adObject.mAdConfigData.ProtectionTime) * 1000) {
            return false;
        } else {
            // Conditions take priority: frequency is consulted only when the list is null or
            // empty, and then only for FrequencyType 100 to 199; any other type passes this gate.
            if (adObject.mAdConfigData.Conditions == null || adObject.mAdConfigData.Conditions.size() <= 0) {
                int i = adObject.mAdConfigData.FrequencyType;
                if (i >= 100 && i < 200 && !CheckFrequency(adObject, adParam)) {
                    String message = "CheckAdStatus Ads is CheckFrequency false！ " + adParam.mCpPlaceId;
                    NFNotification.PushData("Firebase_Data_Log", "LogNormal", message);
                    Logger.logDebug(message);
                    return false;
                }
            } else if (!CheckConditions(adObject, adParam)) {
                String message = "CheckAdStatus Ads is CheckConditions false！ " + adParam.mCpPlaceId;
                NFNotification.PushData("Firebase_Data_Log", "LogNormal", message);
                Logger.logDebug(message);
                return false;
            }
            // mLastTime stays 0 until NoteAdData records a show of a cooldown-tracked type, so the
            // first such show is never held back by the cooldown.
            if (adObject.mLastTime == 0) {
                return true;
            }
            // Example: CdTime 30 and a show 12 s ago give elapsed 12000 < 30000, so the request is
            // refused and logged.
            long elapsed = System.currentTimeMillis() - adObject.mLastTime;
            if (elapsed >= ((long) adObject.mAdConfigData.CdTime) * 1000) {
                return true;
            }
            String message = "CheckAdStatus Ad cd! targetCd =" + adObject.mAdConfigData.CdTime + "; curTime=" + elapsed;
            NFNotification.PushData("Firebase_Data_Log", "LogNormal", message);
            Logger.logDebug(message);
            return false;
        }
    }

    /**
     * ConditionType 0 uses the list-based OldCheckConditions. Type 1 evaluates the config's
     * Evaluator expression after GetEvaluator has substituted the counters, and any other type
     * rejects.
     */
    private boolean CheckConditions(AdObject adObject, AdParam adParam) {
        int i = adObject.mAdConfigData.ConditionType;
        if (i == 0) {
            return OldCheckConditions(adObject, adParam).booleanValue();
        }
        if (i != 1) {
            return false;
        }
        boolean result = false;
        String expression = GetEvaluator(adObject.mAdConfigData.Evaluator, adParam);
        Evaluator evaluatorHolder = EvaluatorHolder.evaluator;
        try {
            // The evaluator is one shared static instance, so variables and functions left by
            // earlier callers are cleared before each evaluation.
            evaluatorHolder.clearVariables();
            evaluatorHolder.clearFunctions();
            result = evaluatorHolder.getBooleanResult(expression);
            Logger.logDebug5("nf_common_lib", "NFEvaluator ", expression, "result", String.valueOf(result));
            return result;
        } catch (EvaluationException e) {
            Log.e("nf_common_lib", "NFEvaluator Error=" + e.getMessage());
            return result;
        }
    }

    /**
     * Compares the request's mValue with the configured Frequency: 100 equal, 101 greater, 102
     * greater or equal, 103 less, 104 less or equal, and any other type fails. Example: type 102
     * with Frequency 5 and mValue 5 passes.
     */
    private boolean CheckFrequency(AdObject adObject, AdParam adParam) {
        AdConfigData adConfigData = adObject.mAdConfigData;
        int i = adConfigData.FrequencyType;
        if (i == 100) {
            return adParam.mValue == adConfigData.Frequency;
        } else if (i == 101) {
            return adParam.mValue > adConfigData.Frequency;
        } else {
            if (i == 102) {
                return adParam.mValue >= adConfigData.Frequency;
            } else if (i == 103) {
                return adParam.mValue < adConfigData.Frequency;
            } else if (i != 104) {
                return false;
            } else {
                return adParam.mValue <= adConfigData.Frequency;
            }
        }
    }

    private int GetParamByKey(AdCondition adCondition, AdParam adParam) {
        return GetParamByKey(adCondition.key, adParam);
    }

    /**
     * Only the types listed in isNeedCheck are checked with the adapter's CheckConfigAd; every
     * other type is shown without a check. A refused checked type is reported to the adapter's
     * OnFailed, and an unchecked type never reaches that path.
     */
    final boolean ShowConfigAd2(AdParam adParam) {
        boolean isNeedCheck = isNeedCheck(adParam);
        boolean canShow = isNeedCheck ? GetAdBase().CheckConfigAd(adParam) : true;
        if (isNeedCheck && canShow && ServiceLocator.getModuleRegistry().getAdapter("nf_google_cmp_lib") != null) {
            // The consent library is looked up here; its result is not used further.
            DefaultAdapter cmpAdapter = (DefaultAdapter) ServiceLocator.getModuleRegistry().getAdapter("nf_google_cmp_lib");
        }
        if (canShow) {
            GetAdBase().ShowConfigAd(adParam);
            return true;
        }
        Log.i("nf_ad_lib", "ShowConfigAd2()=> Ad check is false！" + adParam.mCpPlaceId);
        if (isNeedCheck) {
            GetAdBase().OnFailed(adParam.mType, adParam.mCpPlaceId);
        }
        return false;
    }

    /**
     * Parses one placement config. An already registered place id keeps its AdObject, show count
     * and last show time and only has its config swapped. A new one restores its count from the
     * "Ad_" + place id preference, or 0 without preferences. Parse and other failures are pushed
     * as a log notification and swallowed.
     */
    public void AddAdObject(String str) {
        try {
            AdConfigData adConfigData = JSON.parseObject(str, AdConfigData.class);
            if (this.mAdObjectHandlers.containsKey(adConfigData.CpPlaceId)) {
                AdObject adObject = this.mAdObjectHandlers.get(adConfigData.CpPlaceId);
                if (adObject != null) {
                    adObject.mAdConfigData = adConfigData;
                }
            } else {
                AdObject adObject = new AdObject();
                adObject.mAdConfigData = adConfigData;
                String key = "Ad_" + adObject.mAdConfigData.CpPlaceId;
                SharedPreferences preferences = SettingStore.getPreferences();
                adObject.mCount = preferences != null ? preferences.getInt(key, 0) : 0;
                this.mAdObjectHandlers.put(adObject.mAdConfigData.CpPlaceId, adObject);
                // Type and index pair key; only the first placement for a pair enters the group
                // map.
                String groupKey = adObject.mAdConfigData.AdType + "_" + adObject.mAdConfigData.AdIdx;
                if (!this.mAdObjectGroupHandlers.containsKey(groupKey)) {
                    this.mAdObjectGroupHandlers.put(groupKey, adObject);
                }
            }
        } catch (Exception e) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", e);
        }
    }

    /**
     * Mutates and returns the same object. It runs only when config use is on, the type is
     * replaceable and the place is registered with a different configured type; the pairs 2 and 8,
     * 1 and 9, and 3 and 13 swap in either direction. If the adapter cannot show the swapped type,
     * mType is restored, so the caller gets its original type back.
     */
    public AdParam CheckCanReplaceAdType(AdParam adParam) {
        if (ServiceLocator.getAdManager().useAdConfig && GetCanReplaceAdType(adParam.mType) && this.mAdObjectHandlers.containsKey(adParam.mCpPlaceId)) {
            AdObject adObject = this.mAdObjectHandlers.get(adParam.mCpPlaceId);
            if (adObject != null && adObject.mAdConfigData.AdType != adParam.mType) {
                // Switch to the paired ad type configured for this place; revert if it cannot be shown.
                int i = adParam.mType;
                if (i == 2 && adObject.mAdConfigData.AdType == 8) {
                    adParam.mType = adObject.mAdConfigData.AdType;
                } else if (i == 8 && adObject.mAdConfigData.AdType == 2) {
                    adParam.mType = adObject.mAdConfigData.AdType;
                } else if (i == 1 && adObject.mAdConfigData.AdType == 9) {
                    adParam.mType = adObject.mAdConfigData.AdType;
                } else if (i == 9 && adObject.mAdConfigData.AdType == 1) {
                    adParam.mType = adObject.mAdConfigData.AdType;
                } else if (i == 3 && adObject.mAdConfigData.AdType == 13) {
                    adParam.mType = adObject.mAdConfigData.AdType;
                } else if (i == 13 && adObject.mAdConfigData.AdType == 3) {
                    adParam.mType = adObject.mAdConfigData.AdType;
                }
                // An unchanged type means no pair matched, for example request 2 against
                // configured 9, and the request passes through as is.
                if (adParam.mType != i) {
                    if (GetCanShowAd(adParam)) {
                        return adParam;
                    }
                    adParam.mType = i;
                }
            }
        }
        return adParam;
    }

    /**
     * An object that ObjectCache returns for the string is used as is; otherwise the string is
     * parsed as JSON into a new AdParam.
     */
    public boolean CheckConfigAd(String str) {
        AdParam adParam = (AdParam) ObjectCache.acquire(str);
        if (adParam == null) {
            adParam = JSON.parseObject(str, AdParam.class);
        }
        return OnCheckConfigAd(adParam);
    }

    /**
     * Same lookup as CheckConfigAd(String), then the close path.
     */
    public void CloseConfigAd(String str) {
        AdParam adParam = (AdParam) ObjectCache.acquire(str);
        if (adParam == null) {
            adParam = JSON.parseObject(str, AdParam.class);
        }
        OnCloseConfigAd(adParam);
    }

    /**
     * Resolves the adapter from the module registry on first use. While the registry returns null,
     * the lookup repeats on every call, and callers treat null as no ad library.
     */
    public AdBase GetAdBase() {
        if (this.mAdBase == null) {
            this.mAdBase = ServiceLocator.getModuleRegistry().getAdBase();
        }
        return this.mAdBase;
    }

    /**
     * Same lookup as CheckConfigAd(String), then the show path.
     */
    public void ShowConfigAd(String str) {
        AdParam adParam = (AdParam) ObjectCache.acquire(str);
        if (adParam == null) {
            adParam = JSON.parseObject(str, AdParam.class);
        }
        OnShowConfigAd(adParam);
    }

    /**
     * Builds a pooled parameter, checks it and recycles it before returning, so nothing downstream
     * may keep the reference. CheckCanReplaceAdType returns this same object, so the recycle also
     * covers a type swap.
     */
    public boolean checkAd(int i, String str) {
        AdParam param = AdParam.Create();
        param.mType = i;
        param.mCpPlaceId = str;
        boolean result = OnCheckConfigAd(param);
        param.Recycle();
        return result;
    }

    /**
     * Close requests carry only a type; mCpPlaceId stays null after Create.
     */
    public void closeAd(int i) {
        AdParam param = AdParam.Create();
        param.mType = i;
        OnCloseConfigAd(param);
        param.Recycle();
    }

    /**
     * Same pooled create, use and recycle pattern as checkAd.
     */
    public void showAd(int i, String str) {
        AdParam param = AdParam.Create();
        param.mType = i;
        param.mCpPlaceId = str;
        OnShowConfigAd(param);
        param.Recycle();
    }

    /**
     * Maps a condition key to the request's counter; any other key, including null, yields 0.
     */
    public int GetParamByKey(String str, AdParam adParam) {
        return Objects.equals(str, "GameCount") ? adParam.mGameCount : Objects.equals(str, "RoundCount") ? adParam.mRoundCount : Objects.equals(str, "Stage") ? adParam.mStage : 0;
    }

    public AdObject GetAdObjectByIdx(int adType, int adIdx) {
        return this.mAdObjectGroupHandlers.get(adType + "_" + adIdx);
    }

    public boolean GetCanShowAd(AdParam adParam) {
        if (GetAdBase() != null) {
            return GetAdBase().CheckConfigAd(adParam);
        }
        return false;
    }

    /**
     * Plain text substitution in a fixed order. Example: "GameCount % 3 == 0" with mGameCount 6
     * becomes "6 % 3 == 0". Every occurrence of each name is replaced, including occurrences
     * inside longer words.
     */
    public String GetEvaluator(String str, AdParam adParam) {
        if (str.contains("GameCount")) {
            str = str.replace("GameCount", String.valueOf(GetParamByKey("GameCount", adParam)));
        }
        if (str.contains("RoundCount")) {
            str = str.replace("RoundCount", String.valueOf(GetParamByKey("RoundCount", adParam)));
        }
        return str.contains("Stage") ? str.replace("Stage", String.valueOf(GetParamByKey("Stage", adParam))) : str;
    }

    /**
     * Counts one show for the place unless Total is 9999, and persists the count under "Ad_" +
     * place id so AddAdObject can restore it. Types 3, 4, 12, 13 and 14 also restart the cooldown
     * that CheckAdStatus measures from mLastTime.
     */
    public void NoteAdData(int i, String str) {
        AdObject adObject = this.mAdObjectHandlers.get(str);
        if (adObject == null) {
            Logger.logWarn("nf_ad_lib", "NoteAdData Ad does not exist " + str);
            return;
        }
        if (adObject.mAdConfigData.Total != 9999) {
            adObject.mCount++;
            String key = "Ad_" + str;
            SharedPreferences preferences = SettingStore.getPreferences();
            if (preferences != null) {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt(key, adObject.mCount);
                edit.apply();
            }
        }
        if (i == 3 || i == 4 || i == 12 || i == 13 || i == 14) {
            adObject.mLastTime = System.currentTimeMillis();
        }
    }

    /**
     * Evaluates the conditions strictly left to right with no operator precedence. Each result is
     * joined to the running value by that condition's extra, "&&" for and and anything else for
     * or, and the first condition's extra is ignored. Example: A true, then B false with "&&",
     * then C true with "||" gives (true && false) || true = true.
     */
    public Boolean OldCheckConditions(AdObject adObject, AdParam adParam) {
        boolean result = false;
        for (int i = 0; i < adObject.mAdConfigData.Conditions.size(); i++) {
            AdCondition adCondition = adObject.mAdConfigData.Conditions.get(i);
            int paramValue = GetParamByKey(adCondition, adParam);
            String str = adCondition.expression;
            int operator = -1;
            switch (str) {
                case "%":
                    operator = 0;
                    break;
                case "<":
                    operator = 1;
                    break;
                case ">":
                    operator = 2;
                    break;
                case "!%":
                    operator = 3;
                    break;
                case "!=":
                    operator = 4;
                    break;
                case "<=":
                    operator = 5;
                    break;
                case "==":
                    operator = 6;
                    break;
                case ">=":
                    operator = 7;
                    break;
                // An unrecognised operator string keeps operator at -1, which the next switch
                // treats as not matched.
                default:
                    break;
            }
            boolean matched;
            switch (operator) {
                case 0:
                    // "%" matches when the counter is a multiple of value, for example GameCount 6
                    // with value 3.
                    matched = paramValue % adCondition.value == 0;
                    break;
                case 1:
                    matched = paramValue < adCondition.value;
                    break;
                case 2:
                    matched = paramValue > adCondition.value;
                    break;
                case 3:
                    matched = paramValue % adCondition.value != 0;
                    break;
                case 4:
                    matched = paramValue != adCondition.value;
                    break;
                case 5:
                    matched = paramValue <= adCondition.value;
                    break;
                case 6:
                    matched = paramValue == adCondition.value;
                    break;
                case 7:
                    matched = paramValue >= adCondition.value;
                    break;
                default:
                    matched = false;
                    break;
            }
            // Combine with the previous result, left to right, so a later "&&" still applies.
            if (i == 0) {
                result = matched;
            } else if (adCondition.extra.equals("&&")) {
                result = result && matched;
            } else {
                result = result || matched;
            }
        }
        Logger.logDebugTagged("nf_firebase_lib", "CheckConditions:  " + result);
        return Boolean.valueOf(result);
    }

    public void SetAllData() {
        if (!this.mAdObjectHandlers.containsKey("")) {
            AdObject adObject = new AdObject();
            adObject.mAdConfigData = JSON.parseObject("", AdConfigData.class);
            SharedPreferences preferences = SettingStore.getPreferences();
            adObject.mCount = preferences != null ? preferences.getInt("Ad_", 0) : 0;
            this.mAdObjectHandlers.put("", adObject);
        }
    }

    public void init() {
    }

    /**
     * Returns false when there is no adapter. A failed CheckAdStatus rejects only when config use
     * is on; otherwise the adapter alone decides through CheckConfigAd.
     */
    public boolean OnCheckConfigAd(AdParam adParam) {
        AdParam replacedParam = CheckCanReplaceAdType(adParam);
        if (GetAdBase() == null) {
            return false;
        }
        if (!CheckAdStatus(replacedParam)) {
            if (ServiceLocator.getAdManager().useAdConfig) {
                Logger.logDebug("Ad not filling well！" + replacedParam.mCpPlaceId);
                return false;
            }
        }
        return GetAdBase().CheckConfigAd(replacedParam);
    }

    /**
     * Types 100 to 103 are not sent to the adapter; they are broadcast as a CloseAd event carrying
     * the type. Nothing happens without an adapter.
     */
    public void OnCloseConfigAd(AdParam adParam) {
        AdParam replacedParam = CheckCanReplaceAdType(adParam);
        if (GetAdBase() != null) {
            int i = replacedParam.mType;
            if (i < 100 || i > 103) {
                GetAdBase().CloseConfigAd(replacedParam);
            } else {
                NFNotification.PushData("Event_Ad", "CloseAd", Integer.valueOf(i));
            }
        }
    }

    /**
     * With an adapter present, types 100 to 103 are broadcast as a ShowAd event. Other types are
     * shown through ShowConfigAd2 when CheckAdStatus passes or config use is off; otherwise they
     * fail through the adapter's OnFailed. In these branches the method returns ShowConfigAd2's
     * result.
     */
    public boolean OnShowConfigAd(AdParam adParam) {
        if (adParam == null) {
            return false;
        }
        boolean result = false;
        AdParam replacedParam = CheckCanReplaceAdType(adParam);
        if (GetAdBase() != null) {
            int i = replacedParam.mType;
            if (i < 100 || i > 103) {
                if (CheckAdStatus(replacedParam)) {
                    result = ShowConfigAd2(replacedParam);
                } else if (ServiceLocator.getAdManager().useAdConfig) {
                    Log.i("nf_ad_lib", "Ad not filling well！" + replacedParam.mCpPlaceId);
                    GetAdBase().OnFailed(replacedParam.mType, replacedParam.mCpPlaceId);
                } else {
                    result = ShowConfigAd2(replacedParam);
                }
            } else {
                NFNotification.PushData("Event_Ad", "ShowAd", replacedParam);
            }
        } else {
            Log.e("nf_ad_lib", "Ad lib does not exist ");
            // Without an adapter, only the WhitePackage channel continues. It builds an AdInfo
            // with status 1 and hands it to a reward callback found by reflection, trying the
            // first class and then the second class with the current activity.
            if (AppInfo.getUmengChannel().equals("WhitePackage")) {
                try {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.mType = replacedParam.mType;
                    adInfo.mStatus = 1;
                    adInfo.mPlaceId = replacedParam.mCpPlaceId;
                    Method unityMethod = ComponentLookup.findMethod("com.nf.service.UnitySendMessage", "OnVideoAdReward", AdInfo.class);
                    if (unityMethod == null) {
                        Log.e("nf_ad_lib", "not is unity");
                        Method cocosMethod = ComponentLookup.findMethod("com.wogame.service.PushJniService", "OnVideoAdRewardTest", Activity.class, AdInfo.class);
                        if (cocosMethod != null) {
                            cocosMethod.invoke(this, new Object[]{ServiceLocator.getAdManager().activity, adInfo});
                        } else {
                            Log.e("nf_ad_lib", "not get cocos2dx");
                        }
                    } else {
                        unityMethod.invoke(this, new Object[]{adInfo});
                    }
                    // The AdInfo goes back to its pool after either call, and the request counts
                    // as shown.
                    AdInfo.Recycle(adInfo);
                    result = true;
                } catch (Exception e) {
                    Log.e("nf_ad_lib", String.valueOf(e.getMessage()));
                }
            }
        }
        return result;
    }

    /**
     * Object-based overloads for callers that already hold an AdParam; they skip the cache and
     * JSON lookup of the string versions.
     */
    public boolean CheckConfigAd(AdParam adParam) {
        return OnCheckConfigAd(adParam);
    }

    public void CloseConfigAd(AdParam adParam) {
        OnCloseConfigAd(adParam);
    }

    public boolean ShowConfigAd(AdParam adParam) {
        return OnShowConfigAd(adParam);
    }

    /**
     * Skips every gate in this class; without an adapter the preload is dropped.
     */
    public void onLoadAd(int i, String str) {
        // The game's preload goes straight to the ad adapter.
        if (GetAdBase() != null) {
            GetAdBase().onLoadAD(i, str);
        }
    }

    /**
     * Same pattern as showAd(int, String), but also sets mPosX and mPosY before the show.
     */
    public void showAd(int i, String str, int i2, int i3) {
        AdParam param = AdParam.Create();
        param.mType = i;
        param.mCpPlaceId = str;
        param.mPosX = i2;
        param.mPosY = i3;
        OnShowConfigAd(param);
        param.Recycle();
    }

    /**
     * Types whose show in ShowConfigAd2 must first pass the adapter's CheckConfigAd, with OnFailed
     * reported on refusal.
     */
    private boolean isNeedCheck(AdParam adParam) {
        return adParam.mType == 3 || adParam.mType == 14 || adParam.mType == 4 || adParam.mType == 12 || adParam.mType == 13 || adParam.mType == 7;
    }

    public AdObject GetAdObject(String str) {
        return this.mAdObjectHandlers.get(str);
    }

    /**
     * Exactly the six types that appear in CheckCanReplaceAdType's pairing table.
     */
    public boolean GetCanReplaceAdType(int i) {
        if (i == 2 || i == 1 || i == 3 || i == 9 || i == 8 || i == 13) {
            return true;
        }
        return false;
    }
}
