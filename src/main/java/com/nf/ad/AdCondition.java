package com.nf.ad;

import com.nf.model.ModelBase;

import jsonannotation.JsonField;

public class AdCondition extends ModelBase {
    public AdCondition() {
    }

    @JsonField(name = "key")
    public String key;
    @JsonField(name = "expression")
    public String expression;
    @JsonField(name = "value")
    public int value;
    @JsonField(name = "extra")
    public String extra;
}
