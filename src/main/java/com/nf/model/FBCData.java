/*
 * Holds one keyed value as text together with int source and type codes, in a form fastjson reads
 * and writes. Typed getters parse mValue on first use and cache the result in transient fields,
 * which are neither serialized nor restored.
 */
package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FBCData extends ModelBase {
    @JSONField(name = "mSource")
    public int mSource = 0;
    @JSONField(name = "mKey")
    public String mKey = "";
    @JSONField(name = "mDataType")
    public int mDataType;
    @JSONField(name = "mValue")
    public String mValue = "";

    private transient boolean mBool;
    private transient double mDouble;
    private transient long mLong;
    private transient int mInt = 0;
    /**
     * Despite its generic name, this flag belongs only to getLong. Each other getter keeps its own
     * flag.
     */
    private transient boolean isParse = false;
    private transient boolean isParseBool = false;
    private transient boolean isParseDouble = false;
    private transient boolean isParseInt = false;

    /**
     * Each getter parses on its first successful call and returns its cached value afterwards;
     * non-numeric text throws NumberFormatException on every call.
     */
    @JSONField(serialize = false)
    public long getLong(){
        // Once parsed, the cached number is returned even if mValue is changed afterwards.
        if(!isParse){
            mLong = Long.parseLong(mValue);
            isParse = true;
        }
        return mLong;
    }

    @JSONField(serialize = false)
    public boolean getBool(){
        if(!isParseBool){
            // The flag is set before parsing, but parseBoolean never throws: "TRUE" gives true,
            // while "1" or "yes" give false.
            isParseBool = true;
            mBool = Boolean.parseBoolean(mValue);
        }
        return mBool;
    }

    @JSONField(serialize = false)
    public double getDouble(){
        if(!isParseDouble){
            mDouble = Double.parseDouble(mValue);
            isParseDouble = true;
        }
        return mDouble;
    }

    @JSONField(serialize = false)
    public int getInt(){
        if(!isParseInt){
            // Text such as "3.5" throws here, while getDouble returns 3.5 for the same value.
            mInt = Integer.parseInt(mValue);
            isParseInt = true;
        }
        return mInt;
    }
}
