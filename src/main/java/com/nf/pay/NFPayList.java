package com.nf.pay;

import java.util.ArrayList;
import java.util.List;

import json.annotation.JsonField;

public class NFPayList {
    @JsonField(name = "mType")
    public int mType;

    @JsonField(name = "mValue")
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
