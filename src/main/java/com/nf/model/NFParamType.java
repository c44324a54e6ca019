package com.nf.model;

import serialization.JsonField;

/**
 * JSON-mapped string value with an integer type. Each key equals its field name.
 */
public class NFParamType {
    @JsonField(name = "Value")
    public String Value;
    @JsonField(name = "Type")
    public int Type;
}
