/*
 * Pooled record of one ad event (type, status, place id, revenue and error details) that is handed
 * to listeners. Create takes an instance from PoolRegistry or allocates one, then resets the
 * network, unit, source and error strings to empty and ecpm to "0". The type, status, place id and
 * revenue keep whatever a pooled instance last held unless the caller sets them. ToRecycle or
 * Recycle returns the instance to the pool, after which it must not be used.
 */
package com.nf.ad;

import com.nf.model.ModelBase;

import com.alibaba.fastjson.annotation.JSONField;

import pool.PoolRegistry;

public class AdInfo extends ModelBase {
    @JSONField(name = "adSourceId")
    public String adSourceId;
    @JSONField(name = "adSourceName")
    public String adSourceName;
    @JSONField(name = "adUnitId")
    public String adUnitId;
    @JSONField(name = "ecpm")
    public String ecpm;
    /**
     * transient excludes this field from Java serialization.
     */
    @JSONField(name = "mAdPlatform")
    public transient String mAdPlatform;

    @JSONField(name = "mErrorCode")
    public String mErrorCode;

    @JSONField(name = "mErrorMessage")
    public String mErrorMessage;

    @JSONField(name = "mFormat")
    public transient String mFormat;

    @JSONField(name = "mIsReady")
    public transient boolean mIsReady;

    @JSONField(name = "mNetWorkId")
    public String mNetWorkId;

    @JSONField(name = "mPlaceId")
    public String mPlaceId;

    @JSONField(name = "mPrecisionType")
    public transient int mPrecisionType = 0;

    @JSONField(name = "mRevenue")
    public transient double mRevenue = 0;

    @JSONField(name = "mStatus")
    public int mStatus;
    /*  广告类型 横排 插屏 激励等 
    */
    @JSONField(name = "mType")
    public int mType;

    public static AdInfo Create() {
        AdInfo data = PoolRegistry.acquire(AdInfo.class);
        if (data == null) {
            data = new AdInfo();
        }
        data.ecpm = "0";
        data.adSourceName = "";
        data.adUnitId = "";
        data.adSourceId = "";
        data.mErrorCode = "";
        data.mErrorMessage = "";
        data.mNetWorkId = "";
        return data;
    }

    /**
     * Fills type, status and place id on a freshly reset instance; for example, Create(3, 2, id)
     * produces what OnFailed builds by hand.
     */
    public static AdInfo Create(int type, int status, String placeId) {
        AdInfo data = Create();
        data.mType = type;
        data.mStatus = status;
        data.mPlaceId = placeId;
        return data;
    }

    /**
     * Clear leaves every field as it is; the reset happens in Create instead.
     */
    @Override
    public void Clear() {
    }


    public void ToRecycle() {
        PoolRegistry.release(this);
    }

    public static void Recycle(AdInfo adInfo) {
        PoolRegistry.release(adInfo);
    }
}
