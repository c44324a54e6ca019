/*
 * Generic list wrapper whose items live in mValue, mapped by fastjson under that name. It starts
 * empty, not null.
 */
package com.nf.model;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class NFList<K> extends ModelBase {

    @JSONField(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addData(K data) {
        mValue.add(data);
    }

    public int size() {
        return mValue.size();
    }

}
