/*
 * Base for pooled model objects whose text form is their fastjson serialization; toJSString also
 * swaps double quotes for single ones, so {"a":"b"} becomes {'a':'b'}.
 */
package com.nf.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.annotation.JSONField;

import pool.PooledObject;

public class ModelBase extends PooledObject {

    @JSONField(serialize = false)
    @NonNull
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @JSONField(serialize = false)
    @NonNull
    public String toJSString() {
        return toString().replace("\"", "'");
    }
}
