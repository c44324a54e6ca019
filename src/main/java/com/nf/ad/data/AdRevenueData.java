package com.nf.ad.data;

import androidx.annotation.NonNull;

import app.events.AdEvent;

import pool.PoolRegistry;

/**
 * Pooled revenue record. Every field must be reset in Clear(), because Create() hands out acquired
 * instances and relies on Clear() to empty them.
 */
public class AdRevenueData extends AdEvent {
    public String adPlatform = null;
    public String adGroupId = null;
    public String adUnitId = null;
    public String adPlacementName = null;
    public String adType = null;
    public String impressionId = null;
    public String currency = null;
    public double revenue = 0.0;
    public String networkName = null;

    /**
     * Obtains a pooled {@code AdRevenueData} instance and clears it.
     * <p>
     * Objects obtained from this method should be returned via
     * {@link #Recycle()} once they are no longer needed.
     *
     * @return a ready-to-use {@code AdRevenueData} instance
     */
    @NonNull
    public static AdRevenueData Create() {
        AdRevenueData adRevenueData = PoolRegistry.acquire(AdRevenueData.class);
        // Clear on every Create(), so the caller always starts from null strings and zero revenue.
        adRevenueData.Clear();
        return adRevenueData;
    }

    @Override
    public void Clear() {
        this.adPlatform = null;
        this.currency = null;
        this.revenue = 0;
        this.adType = null;
        this.adUnitId = null;
        this.networkName = null;
        this.adGroupId = null;
        this.impressionId = null;
        this.adPlacementName = null;
    }

    /**
     * 回收到数据池
     */
    public void Recycle() {
        PoolRegistry.release(this);
    }
}
