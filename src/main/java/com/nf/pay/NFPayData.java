package com.nf.pay;

import json.annotation.JsonField;

 public class NFPayData {
    @JsonField(name = "mProductId")
    public String mProductId;
    @JsonField(name = "mType")
    public int mType;
    @JsonField(name = "mPayType")
    public int mPayType;
    @JsonField(name = "mPayId")
    public int mPayId;
    @JsonField(name = "mStatus")
    public int mStatus;
    @JsonField(name = "mPurchaseTime")
    public long mPurchaseTime = 0L;

    @JsonField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @JsonField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JsonField(name = "mPrice")
    public String mPrice;
}
