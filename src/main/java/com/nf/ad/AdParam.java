/*
 * Carries one ad request: place id, type, comparison value, game, round and stage counters, size
 * and position. Its JSON names equal the field names, so strings parsed by AdManager fill the
 * fields directly. Instances are pooled: Create takes one and clears it, clone takes one and
 * copies every field, and Recycle returns it.
 */
package com.nf.ad;

import androidx.annotation.NonNull;

import com.nf.model.ModelBase;

import com.alibaba.fastjson.annotation.JSONField;

import pool.PoolRegistry;

public class AdParam extends ModelBase {
    @JSONField(name = "mCpPlaceId")
    public String mCpPlaceId;
    @JSONField(name = "mGameCount")
    public int mGameCount;
    @JSONField(name = "mHeight")
    public int mHeight;
    @JSONField(name = "mPosX")
    public int mPosX;
    @JSONField(name = "mPosY")
    public int mPosY;
    @JSONField(name = "mRoundCount")
    public int mRoundCount;
    @JSONField(name = "mStage")
    public int mStage;
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mValue")
    public int mValue;
    @JSONField(name = "mWidth")
    public int mWidth;

    /**
     * Clears right after acquiring because a pooled instance may still hold values from its
     * previous use.
     */
    @NonNull
    public static AdParam Create() {
        AdParam adParam = PoolRegistry.acquire(AdParam.class);
        adParam.Clear();
        return adParam;
    }

    @Override
    public void Clear() {
        this.mType = 0;
        this.mCpPlaceId = null;
        this.mValue = 0;
        this.mGameCount = 0;
        this.mRoundCount = 0;
        this.mStage = 0;
        this.mHeight = 0;
        this.mWidth = 0;
        this.mPosY = 0;
        this.mPosX = 0;
    }

    /**
     * Every field is overwritten, so no Clear is needed; the copy is pooled too and needs its own
     * Recycle.
     */
    @Override
    public AdParam clone() {
        AdParam adParam = PoolRegistry.acquire(AdParam.class);
        adParam.mType = this.mType;
        adParam.mCpPlaceId = this.mCpPlaceId;
        adParam.mValue = this.mValue;
        adParam.mGameCount = this.mGameCount;
        adParam.mRoundCount = this.mRoundCount;
        adParam.mStage = this.mStage;
        adParam.mHeight = this.mHeight;
        adParam.mWidth = this.mWidth;
        adParam.mPosX = this.mPosX;
        adParam.mPosY = this.mPosY;
        return adParam;
    }

    public void Recycle() {
        PoolRegistry.release(this);
    }
}
