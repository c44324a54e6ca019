package com.nf.model;

import serialization.JsonField;

/**
 * JSON-mapped string value with an integer index. Each key equals its field name.
 */
public class NFParamIdx {
    @JsonField(name = "Value")
    public String Value;
    @JsonField(name = "Idx")
    public int Idx;
}
