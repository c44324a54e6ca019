package com.nf.ad;

import com.nf.model.ModelBase;

import java.util.List;

import jsonannotation.JsonField;

/**
 * 配置文件字段
 */
public class AdConfigData extends ModelBase {
    public AdConfigData() {
    }

    @JsonField(name = "Idx")
    public String Idx;
    @JsonField(name = "Status")
    public int Status;
    @JsonField(name = "AdIdx")
    public String AdIdx;
    @JsonField(name = "AdType")
    public int AdType;
    @JsonField(name = "CpPlaceId")
    public String CpPlaceId;
    @JsonField(name = "Value")
    public String Value;
    @JsonField(name = "ConditionCode")
    public String ConditionCode;
    // 冷却时间
    @JsonField(name = "CdTime")
    public int CdTime;
    // 刷新时间
    @JsonField(name = "RefreshTime")
    public int RefreshTime;
    @JsonField(name = "Total")
    public int Total;
    // 广告保护时间
    @JsonField(name = "ProtectionTime")
    public int ProtectionTime;
    @JsonField(name = "Evaluator")
    public String Evaluator;

    /**
     * The deprecated fields keep their JSON mappings, so configs that still send them are read
     * into these fields.
     */
    @Deprecated
    @JsonField(name = "ConditionType")
    public int ConditionType;
    @Deprecated
    @JsonField(name = "Conditions")
    public List<AdCondition> Conditions;
    @Deprecated
    @JsonField(name = "FrequencyType")
    public int FrequencyType = 0;
    @Deprecated
    @JsonField(name = "Frequency")
    public int Frequency;
}
