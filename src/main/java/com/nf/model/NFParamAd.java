/*
 * Plain JSON-mapped holder of an ad parameter: a value, a low value, a delay and a request count.
 */
package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

public class NFParamAd {
    @JSONField(name = "Value")
    public String Value;
    @JSONField(name = "LowValue")
    public String LowValue;
    @JSONField(name = "Delay")
    public double Delay;
    @JSONField(name = "Requests")
    public int Requests;
}
