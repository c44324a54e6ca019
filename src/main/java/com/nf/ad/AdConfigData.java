/*
 * Field model for one ad configuration entry, filled by fastjson from same-named keys. It holds
 * the targeted ad type and index, the placement, the condition code, and timing limits such as
 * cooldown, refresh, total and protection time. The condition list and the frequency fields are
 * marked deprecated.
 */
package com.nf.ad;

import com.nf.model.ModelBase;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 配置文件字段
 */
public class AdConfigData extends ModelBase {
    public AdConfigData() {
    }

    @JSONField(name = "Idx")
    public String Idx;
    @JSONField(name = "Status")
    public int Status;
    /**
     * AdIdx is a string here, while ad keys elsewhere join the type and the index as "type_idx".
     */
    @JSONField(name = "AdIdx")
    public String AdIdx;
    @JSONField(name = "AdType")
    public int AdType;
    @JSONField(name = "CpPlaceId")
    public String CpPlaceId;
    @JSONField(name = "Value")
    public String Value;
    @JSONField(name = "ConditionCode")
    public String ConditionCode;
    // 冷却时间
    @JSONField(name = "CdTime")
    public int CdTime;
    // 刷新时间
    @JSONField(name = "RefreshTime")
    public int RefreshTime;
    @JSONField(name = "Total")
    public int Total;
    // 广告保护时间
    @JSONField(name = "ProtectionTime")
    public int ProtectionTime;
    @JSONField(name = "Evaluator")
    public String Evaluator;

    @Deprecated
    @JSONField(name = "ConditionType")
    public int ConditionType;
    @Deprecated
    @JSONField(name = "Conditions")
    public List<AdCondition> Conditions;
    @Deprecated
    @JSONField(name = "FrequencyType")
    public int FrequencyType = 0;
    @Deprecated
    @JSONField(name = "Frequency")
    public int Frequency;
}
