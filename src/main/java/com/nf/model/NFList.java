package com.nf.model;

import java.util.ArrayList;
import java.util.List;

import v2.SerializedField;

/**
 * size() stays 0 until addData is called; items are kept in insertion order.
 */
public class NFList<K> extends ModelBase {

    @SerializedField(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addData(K data) {
        mValue.add(data);
    }

    public int size() {
        return mValue.size();
    }

}
