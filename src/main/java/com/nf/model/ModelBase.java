package com.nf.model;

import androidx.annotation.NonNull;

import json.JsonUtils;

import serialization.JsonField;

import pool.PoolableModel;

public class ModelBase extends PoolableModel {

    @JsonField(serialize = false)
    @NonNull
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    /**
     * The same JSON as toString, with every double quote turned into a single quote, e.g. {"a":1}
     * becomes {'a':1}.
     */
    @JsonField(serialize = false)
    @NonNull
    public String toJSString() {
        return toString().replace("\"", "'");
    }
}
