/*
 * An ordered list of NFPayData records with a type tag; GooglePayService fills one with mType 2
 * when it reports subscriptions.
 */
package com.nf.pay;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class NFPayList {
    @JSONField(name = "mType")
    public int mType;

    @JSONField(name = "mValue")
    public List<NFPayData> mValue;

    public NFPayList() {
        mValue = new ArrayList<>();
    }

    public NFPayData Get(int index) {
        return mValue.get(index);
    }

    public void addData(NFPayData data) {
        mValue.add(data);
    }

    public int size() {
        return mValue.size();
    }
}
