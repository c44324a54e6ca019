/*
 * Fastjson model for one condition, holding a key, an expression string, an integer value and an
 * extra string, each read from the same-named field.
 */
package com.nf.ad;

import com.nf.model.ModelBase;

import com.alibaba.fastjson.annotation.JSONField;

public class AdCondition extends ModelBase {
    public AdCondition() {
    }

    @JSONField(name = "key")
    public String key;
    @JSONField(name = "expression")
    public String expression;
    @JSONField(name = "value")
    public int value;
    @JSONField(name = "extra")
    public String extra;
}
