/*
 * Holds one analytics event rule read from JSON by fastjson, with each public field bound to a
 * capitalized key and the transient fields filled at runtime. GetEventKey derives a key from the
 * event name, time window and ecpm condition and caches it; SetKeyValue builds three related keys
 * from it, and the two list getters parse their JSON number arrays on first use.
 */
package com.nf.model;

import app.common.TextUtil;

import java.util.List;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.annotation.JSONField;

public class AnalyticsConfig {
    @JSONField(name = "EventName")
    public String EventName;
    @JSONField(name = "TimeType")
    public int TimeType = 0;
    @JSONField(name = "TimeValue")
    public int TimeValue = 0;
    @JSONField(name = "ConditionType")
    public int ConditionType = 0;
    @JSONField(name = "Evaluator")
    public String Evaluator = "";
    @JSONField(name = "FirebaseValue")
    public String FirebaseValue = "";
    @JSONField(name = "SingularValue")
    public String SingularValue = "";
    @JSONField(name = "Status")
    public int Status = 1;

    /**
     * Transient, so fastjson neither reads nor writes these; they stay null until GetEventKey or
     * SetKeyValue fills them.
     */
    public transient String EventKey;
    public transient String EventKeyIdx;
    public transient String EventSingularKey;
    public transient String EventSingularKeyIdx;

    private transient List<Double> mFirebaseList;
    private transient List<Double> mSingularList;

    /**
     * Builds the key only while EventKey is empty, then returns the cached value. Example:
     * EventName "ad", TimeType 102, TimeValue 24, ConditionType 50401 and Evaluator
     * "ecpm>=0.5&&ecpm<1.2" split into four parts, giving "adNew24hEcpm0_5to1_2e"; a single bound
     * such as "ecpm>=0.5" gives "adNew24hEcpm0_5e".
     */
    public String GetEventKey() {
        if (TextUtil.isNullOrEmpty(EventKey)) {
            // shared builder, cleared before and after use
            StringBuilder builder = TextUtil.sharedBuilder.get();
            builder.setLength(0);
            builder.append(EventName);
            if (TimeType == 101) {
                builder.append("Day");
            } else if (TimeType == 102) {
                builder.append("New").append(TimeValue).append("h");
            }
            if (ConditionType == 50401) {
                builder.append("Ecpm");
                String[] result = Evaluator.split("(<=)|(>=)|(>)|(<)|(==)|(&&)|(\\|\\|)");
                if (result.length == 2) {
                    builder.append(result[1].replace('.', '_'));
                } else if (result.length == 4) {
                    builder.append(result[1].replace('.', '_')).append("to").append(result[3].replace('.', '_'));
                }
                builder.append("e");
                // Rewrites every "ecpm" in Evaluator to "#{ecpm}"; because this block runs only
                // while EventKey is unset, the rewrite happens once per built key.
                Evaluator = Evaluator.replace("ecpm", "#{ecpm}");
            }
            EventKey = builder.toString();
            builder.setLength(0);
        }
        return EventKey;
    }

    /**
     * Returns null, not an empty list, when FirebaseValue is empty or "[]"; that null is not
     * cached, so the check repeats on each call.
     */
    public List<Double> GetFirebaseList() {
        if (mFirebaseList == null) {
            if (!TextUtil.isNullOrEmpty(FirebaseValue) && !FirebaseValue.equals("[]")) {
                mFirebaseList = JSON.parseArray(FirebaseValue, Double.class);
            }
        }
        return mFirebaseList;
    }

    public List<Double> GetSingularList() {
        if (mSingularList == null) {
            if (!TextUtil.isNullOrEmpty(SingularValue) && !SingularValue.equals("[]")) {
                mSingularList = JSON.parseArray(SingularValue, Double.class);
            }
        }
        return mSingularList;
    }

    /**
     * With EventKey "adDay" this yields "adDayIdx", "adDayS" and "adDaySIdx".
     */
    public void SetKeyValue() {
        EventKey = GetEventKey();
        EventKeyIdx = EventKey + "Idx";
        EventSingularKey = EventKey + "S";
        EventSingularKeyIdx = EventSingularKey + "Idx";
    }
}
