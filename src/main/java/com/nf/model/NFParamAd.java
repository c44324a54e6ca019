package com.nf.model;

import serialization.JsonField;

/**
 * JSON-mapped ad parameter. Each JSON key equals its field name.
 */
public class NFParamAd {
    @JsonField(name = "Value")
    public String Value;
    @JsonField(name = "LowValue")
    public String LowValue;
    @JsonField(name = "Delay")
    public double Delay;
    @JsonField(name = "Requests")
    public int Requests;
}
