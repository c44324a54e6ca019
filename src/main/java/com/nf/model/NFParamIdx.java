/*
 * JSON-mapped pair of a string value and an integer index.
 */
package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

public class NFParamIdx {
    @JSONField(name = "Value")
    public String Value;
    @JSONField(name = "Idx")
    public int Idx;
}
