package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * mValue is stored as text and converted on demand by the typed getters.
 */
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
    private transient boolean isParse = false;

    /**
     * Parses on the first call and returns the cached value afterwards; non-numeric text throws
     * NumberFormatException.
     */
    @JSONField(serialize = false)
    public long getLong(){
        if(!isParse){
            isParse = true;
            mLong = Long.parseLong(mValue);
        }
        return mLong;
    }

    @JSONField(serialize = false)
    public boolean getBool(){
        if(!isParse){
            isParse = true;
            // Any text other than "true" in any letter case gives false, with no exception.
            mBool = Boolean.parseBoolean(mValue);
        }
        return mBool;
    }

    @JSONField(serialize = false)
    public double getDouble(){
        if(!isParse){
            isParse = true;
            mDouble = Double.parseDouble(mValue);
        }
        return mDouble;
    }

    @JSONField(serialize = false)
    public int getInt(){
        if(!isParse){
            isParse = true;
            mInt = Integer.parseInt(mValue);
        }
        return mInt;
    }
}
