/*
 * Accumulates revenue and event counters for configured analytics events, persists them through
 * SettingStore and the in-memory AnalyticsCache, and emits an event whenever a configured
 * threshold is reached. onEventTick picks the active configs for an event type and calls
 * evaluateEventCount once per non-null sdk list, while recordRevenue handles cumulative value
 * thresholds on its own. Both build an NFBundle and either send it at once through dispatchBundle
 * or queue it in pendingBundles while isConnected is false. OnlineTimerTask shares the pause and
 * tick fields, drains the queue and feeds elapsed time back into onEventTick.
 */
package app.analytics;

import android.content.SharedPreferences;
import android.util.Log;

import com.nf.model.AnalyticsConfig;
import com.nf.util.NFBundle;

import app.common.Logger;
import app.common.SettingStore;

import evaluation.EvaluatorHolder;

import net.sourceforge.jeval.Evaluator;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.jeval.EvaluationException;

import core.ServiceLocator;

import tracking.AnalyticsCache;

public final class AnalyticsTracker {
    /**
     * Bundles built while not connected; OnlineTimerTask removes and sends them oldest first, one
     * per run.
     */
    public final ArrayList pendingBundles = new ArrayList<>();
    public long lastOnlineTime;
    public boolean checked = false;
    public long lastTickTime;
    /**
     * Set by OnlineTimerTask around a single dispatch so a concurrent run does not start another.
     */
    public boolean dispatching = false;
    /**
     * Subtracted from the elapsed interval in each timer run and reset to zero there.
     */
    public long pausedTime;
    /**
     * While true, OnlineTimerTask skips its whole run, so neither elapsed time nor queued bundles
     * are processed.
     */
    public boolean paused = false;
    /**
     * Latched: once true it stays true and isConnected stops querying ServiceLocator.
     */
    public boolean cachedReady = false;
    public long lastMillis = 0L;
    public long onlineTime;
    public long pauseTime;
    public boolean timerStarted = false;
    public long runningDays;
    public long lastIntShowTime;
    public long adShowTime;

    /**
     * sdkType 1 goes to both the primary and secondary analytics listeners, 2 sends only the event
     * name to the adapter registered as nf_singular_lib, and any other value sends nothing. The
     * bundle is recycled in every case, so callers must not touch it afterwards.
     */
    public final void dispatchBundle(NFBundle nfBundl) {
        int sdkType = nfBundl.sdkType;
        if (sdkType == 1) {
            if (ServiceLocator.getAnalytics() != null) {
                ServiceLocator.getAnalytics().onEvent2(nfBundl.eventName, nfBundl);
            }
            if (ServiceLocator.getSecondaryAnalytics() != null) {
                ServiceLocator.getSecondaryAnalytics().onEvent2(nfBundl.eventName, nfBundl);
            }
        } else if (sdkType == 2) {
            AdListenerBase localAnalyticsListener = ServiceLocator.getModuleRegistry().getAdapter("nf_singular_lib");
            if (localAnalyticsListener != null) {
                localAnalyticsListener.onEventName(nfBundl.eventName);
            }
        }
        nfBundl.recycle();
    }

    /**
     * Returns false until the primary analytics listener exists and reports ready; each false
     * result re-queries it on the next call.
     */
    public final boolean isConnected() {
        if (!this.cachedReady) {
            this.cachedReady = ((ServiceLocator.getAnalytics() != null) && (ServiceLocator.getAnalytics().ready));
        }
        return this.cachedReady;
    }

    /**
     * For every threshold in the chosen sdk list, adds value to a per-threshold float accumulator
     * in preferences and fires an event when the stored total before this addition exceeds the
     * threshold, then resets it to zero. An sdkType other than 1 or 2 leaves the list null and
     * nothing happens.
     */
    public final void recordRevenue(AnalyticsConfig analyticConfig, int sdkType, double value) {
        String prefKey = "";
        List<Double> valueList = null;
        if (sdkType == 1) {
            prefKey = "FF";
            valueList = analyticConfig.GetFirebaseList();
        } else if (sdkType == 2) {
            prefKey = "SS";
            valueList = analyticConfig.GetSingularList();
        }

        if (valueList != null) {
            for (int j = 0; j < valueList.size(); j++) {
                double targetValue = valueList.get(j).doubleValue();
                // The key suffix is the threshold's string form without its decimal point, so 0.01
                // gives "001" and 1.0 gives "10", making eventId EventName_001.
                String finalKey = String.valueOf(targetValue).replace(".", "");
                String eventId = analyticConfig.EventName + "_" + finalKey;
                String cachePrefKey = eventId;
                // One event id maps to a fixed key with no sdk prefix; every other id is prefixed
                // with FF or SS so the two sdks keep separate accumulators.
                if (cachePrefKey.equals("Total_Ads_Revenue_001")) {
                    cachePrefKey = "TaichiTroasCache";
                } else {
                    cachePrefKey = prefKey + cachePrefKey;
                }
                SharedPreferences preferences = SettingStore.getPreferences();
                // A missing preferences object is treated as an accumulator of zero.
                double prefValue = preferences != null ? preferences.getFloat(cachePrefKey, 0.0F) : 0.0F;
                float rawValue = (float) (prefValue + value);
                // The check uses the total before adding value. Example with threshold 0.01:
                // stored 0.008 plus 0.005 stores 0.013; the next call with 0.002 sees 0.013 >
                // 0.01, sends value 0.015 and resets the accumulator to 0.
                if (prefValue > targetValue) {
                    NFBundle nfBundl = NFBundle.create("currency", "USD");
                    nfBundl.bundle.putDouble("value", rawValue);
                    nfBundl.eventName = eventId;
                    nfBundl.sdkType = sdkType;
                    if (isConnected()) {
                        dispatchBundle(nfBundl);
                    } else {
                        pendingBundles.add(nfBundl);
                    }
                    SettingStore.putFloatPref(cachePrefKey, 0.0F);
                } else {
                    SettingStore.putFloatPref(cachePrefKey, rawValue);
                }
            }
        }
    }

    /**
     * Applies an optional expression gate, adds curCount to a persisted running total, then
     * compares that total with the threshold selected by a persisted index into the sdk list,
     * emitting one event and advancing the index on a match.
     */
    public final void evaluateEventCount(AnalyticsConfig analyticConfig, long curCount, int sdkType, double eventValue) {
        // Condition type 50401 gates the call on a boolean expression with ecpm bound to
        // eventValue; an evaluation error counts as false, and a false result returns before
        // anything is counted.
        if (analyticConfig.ConditionType == 50401) {
            boolean flag;
            String evaluator = analyticConfig.Evaluator;
            try {
                Evaluator expressionEvaluator = EvaluatorHolder.evaluator;
                // The evaluator is a shared instance, so bindings from earlier calls are cleared
                // before ecpm is set.
                expressionEvaluator.clearFunctions();
                expressionEvaluator.clearVariables();
                String ecpmValue = Double.toString(eventValue);
                expressionEvaluator.putVariable("ecpm", ecpmValue);
                flag = expressionEvaluator.getBooleanResult(evaluator);
                Logger.logDebug9("nf_common_lib", "NFEvaluator ", evaluator, " ", "ecpm", "=", ecpmValue, " getBooleanResult=", Logger.boolToString(flag));
            } catch (EvaluationException e) {
                flag = false;
                Log.e("nf_common_lib", "NFEvaluator Error=" + e.getMessage());
            }
            if (!flag) {
                return;
            }
        }
        String eventKey = analyticConfig.EventKey;
        if (sdkType == 2) {
            eventKey = analyticConfig.EventSingularKey;
        }
        AnalyticsCache analyticsCache = ServiceLocator.getAnalyticsCache();
        // Read-through cache: a miss loads the long preference and stores it in AnalyticsCache so
        // later calls skip preferences.
        Long cachedValue;
        if (analyticsCache.values.containsKey(eventKey)) {
            cachedValue = analyticsCache.values.get(eventKey);
        } else {
            cachedValue = SettingStore.getLongPref(eventKey);
            analyticsCache.values.put(eventKey, cachedValue);
        }
        long finalValue = cachedValue;
        // Retention passes the current day number, so it is compared as given; every other event
        // adds curCount to the stored total, e.g. stored 4 plus 1 gives 5, and writes the sum to
        // cache and preferences.
        if (!analyticConfig.EventName.equals("Retention")) {
            curCount = finalValue + curCount;
            Long totalValue = curCount;
            ServiceLocator.getAnalyticsCache().values.put(eventKey, totalValue);
            SettingStore.putLongPref(eventKey, totalValue);
        }

        // The index counts how many thresholds in the list have already fired and has its own key
        // per sdk.
        String idxKey = analyticConfig.EventKeyIdx;
        if (sdkType == 2) {
            idxKey = analyticConfig.EventSingularKeyIdx;
        }
        AnalyticsCache idxCache = ServiceLocator.getAnalyticsCache();
        Long idxValue;
        if (idxCache.values.containsKey(idxKey)) {
            idxValue = idxCache.values.get(idxKey);
        } else {
            idxValue = SettingStore.getLongPref(idxKey);
            idxCache.values.put(idxKey, idxValue);
        }
        List<Double> targetList = null;
        if (sdkType == 1) {
            targetList = analyticConfig.GetFirebaseList();
        } else if (sdkType == 2) {
            targetList = analyticConfig.GetSingularList();
        }
        String logTag = "BI Firebase ";
        if (sdkType == 2) {
            logTag = "BI Singular ";
        }

        // targetValue2 is the raw list entry used as the event-name suffix, targetValue the scaled
        // value compared and sent, and targetKey the unit letter appended to the name.
        double targetValue = 0.0D;
        double targetValue2 = 0.0D;
        String targetKey = "n";
        boolean needTrack = false;
        if (targetList != null) {
            // Retention ignores the index and scans the whole list for an entry equal to the day
            // number, so each listed day fires when it is reached.
            if (analyticConfig.EventName.equals("Retention")) {
                for (int j = 0; j < targetList.size(); j++) {
                    targetValue2 = targetList.get(j).doubleValue();
                    if (targetValue2 == curCount) {
                        targetValue = targetValue2;
                        Logger.logDebug5("nf_common_lib_bi", logTag, "第", Logger.longToString(curCount), "天");
                        needTrack = true;
                        break;
                    }
                }

                targetKey = "d";
            } else if (idxValue.intValue() < targetList.size()) {
                targetValue2 = targetList.get(idxValue.intValue()).doubleValue();
                // AdsTime entries are seconds compared with a millisecond total: entry 30 becomes
                // 30000 and fires once the total exceeds it.
                if (analyticConfig.EventName.equals("AdsTime")) {
                    targetValue = targetValue2 * 1000.0D;
                    if (curCount > targetValue) {
                        needTrack = true;
                    }
                    targetKey = "s";
                } else if (!analyticConfig.EventName.equals("Online") && !analyticConfig.EventName.equals("OnlineOnce")) {
                    if (curCount == targetValue2) {
                        targetValue = targetValue2;
                        needTrack = true;
                    } else {
                        targetValue = targetValue2;
                    }
                } else {
                    // Online and OnlineOnce entries are minutes: entry 3 becomes 180000 ms and
                    // fires once the accumulated time exceeds it.
                    targetValue = targetValue2 * 60.0D * 1000.0D;
                    if (curCount > targetValue) {
                        needTrack = true;
                    }
                    targetKey = "m";
                }
            }
        }

        if (needTrack) {
            // The suffix is the raw entry truncated to an int, so AdsTime entry 30 yields the
            // event name EventKey + "30s".
            String sufix = String.valueOf((int) targetValue2);
            // The index advances before sending, so each threshold fires once even when the bundle
            // is only queued.
            Long nextIdx = idxValue.intValue() + 1L;
            ServiceLocator.getAnalyticsCache().values.put(idxKey, nextIdx);
            SettingStore.putLongPref(idxKey, nextIdx);
            String eventKey2 = analyticConfig.EventKey + sufix + targetKey;
            // Under the final cache type, GameEnd events get fixed names by TimeType instead of
            // the EventKey-based name.
            if (ServiceLocator.getAnalyticsCache().isFinalType() && (analyticConfig.EventName.equals("GameEnd"))) {
                if (analyticConfig.TimeType == 102) {
                    eventKey2 = "firstday_complete_" + sufix;
                } else if (analyticConfig.TimeType == 100) {
                    eventKey2 = "game_complete_" + sufix;
                }
            }

            // nf_value carries the scaled value truncated to an int, e.g. 180000 for a 3-minute
            // Online threshold.
            NFBundle nfBundl = NFBundle.create("nf_value", String.valueOf((int) targetValue));
            nfBundl.eventName = eventKey2;
            nfBundl.sdkType = sdkType;
            if (isConnected()) {
                dispatchBundle(nfBundl);
            } else {
                pendingBundles.add(nfBundl);
            }
            Logger.logDebug9("nf_common_lib_bi", logTag, eventKey2, " targetValue=", Logger.doubleToString(targetValue), " targetValue2=", Logger.doubleToString(targetValue2), ",curCount =", Logger.longToString(curCount));
        }
    }

    /**
     * Only configs with Status 1 are considered. TimeType 100 and 101 always count, 102 counts
     * only within TimeValue hours of the stored first_open_time, and any other TimeType is
     * skipped; each counted config is evaluated once per non-null sdk list.
     */
    public final void onEventTick(String eventType, long curCount, long curMillis, double eventValue) {
        List eventList = ServiceLocator.getAnalyticsCache().getConfigs(eventType);
        if (eventList != null) {
            for (int i = 0; i < eventList.size(); i++) {
                AnalyticsConfig localTaichiEvent = (AnalyticsConfig) eventList.get(i);
                if (localTaichiEvent.Status == 1) {
                    if ((localTaichiEvent.TimeType != 100) && (localTaichiEvent.TimeType != 101)) {
                        if (localTaichiEvent.TimeType == 102) {
                            long openTime = SettingStore.getLongPref("first_open_time");
                            // A curMillis of 0 means the caller supplied no time, so the current
                            // clock is used.
                            if (curMillis == 0L) {
                                curMillis = System.currentTimeMillis();
                            }
                            // TimeValue is hours: 24 gives a window of 86400000 ms after first
                            // open.
                            if (curMillis - openTime <= localTaichiEvent.TimeValue * 3600000L) {
                                if (localTaichiEvent.GetFirebaseList() != null) {
                                    evaluateEventCount(localTaichiEvent, curCount, 1, eventValue);
                                }
                                if (localTaichiEvent.GetSingularList() != null) {
                                    evaluateEventCount(localTaichiEvent, curCount, 2, eventValue);
                                }
                            }
                        }
                    } else {
                        if (localTaichiEvent.GetFirebaseList() != null) {
                            evaluateEventCount(localTaichiEvent, curCount, 1, eventValue);
                        }
                        if (localTaichiEvent.GetSingularList() != null) {
                            evaluateEventCount(localTaichiEvent, curCount, 2, eventValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a fixed event name to both listeners right away and recycles the bundle; nothing is
     * queued when listeners are missing or not ready.
     */
    @Deprecated
    public final void trackPurchase(String value) {
        NFBundle nfBundl = NFBundle.create("nf_value", value);
        if (ServiceLocator.getAnalytics() != null) {
            ServiceLocator.getAnalytics().onEvent2("purchase_success_times", nfBundl);
        }
        if (ServiceLocator.getSecondaryAnalytics() != null) {
            ServiceLocator.getSecondaryAnalytics().onEvent2("purchase_success_times", nfBundl);
        }
        nfBundl.recycle();
    }
}
