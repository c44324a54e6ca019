/*
 * Keeps one SingularAdData inside a pooled object. Create takes an instance from PoolRegistry,
 * SetSingularAdData and the with methods fill it, and GetSingularAdData hands it to the caller.
 * Recycle returns the object to the pool. Clear removes every key so a reused object starts empty,
 * so a caller should stop touching the object after Recycle.
 */
package com.nf.singular;

import android.util.Log;

import app.common.Logger;

import com.singular.sdk.SingularAdData;

import java.util.Iterator;

import org.json.JSONException;

import pool.PoolRegistry;
import pool.PooledObject;

/**
 * Pooled wrapper around one SingularAdData, reused between ad revenue events (SingularMgr takes it
 * from the pool and fills adData).
 */
public class SingularData extends PooledObject {
    @Override
    public void Clear() {
        // Empties the data before it goes back to the pool so the next Create() starts with no keys.
        try {
            // Removing through the iterator empties the existing object in place, since adData is
            // final and cannot be swapped for a new one.
            Iterator<String> keys = adData.keys();
            while (keys.hasNext()) {
                keys.next();
                keys.remove();
            }
        }catch (Exception e){
            Logger.logException("nf_singular_lib", e);
        }
    }

    public void Recycle() {
        PoolRegistry.release(this);
    }

    /**
     * Built once per pooled object and reused for its whole life; Clear and the setters change its
     * contents, never the reference.
     */
    public final SingularAdData adData = new SingularAdData("" , "", 0);

    public void SetSingularAdData(String platform, String currency, double revenue){
        try {
            adData.put("ad_platform", platform);
            adData.put("ad_currency", currency);
            adData.put("ad_revenue", revenue);
            // Revenue and currency are written twice, under the descriptive keys and again under
            // the short keys "r" and "pcc".
            adData.put("r", revenue);
            adData.put("pcc", currency);
            adData.put("is_admon_revenue", true);
            adData.put("is_revenue_event", true);
            adData.put("ad_mediation_platform", platform);
        } catch (JSONException e) {
            Log.e("nf_singular_lib", "Error in constructing ad data" + e);
        }
    }

    /**
     * Callers fill the returned object and, when finished, call Recycle on it.
     */
    public static SingularData Create(){
        return PoolRegistry.acquire(SingularData.class);
    }

    public SingularAdData GetSingularAdData(){
        return adData;
    }
    /**
     * Each with method passes its value straight to adData, so it lands in the same object that
     * GetSingularAdData returns.
     */
    public void withAdUnitId(String id){
        adData.withAdUnitId(id);
    }
    public void withAdUnitName(String name) {
        adData.withAdUnitName(name);
    }
    public void withAdType(String type){
        adData.withAdType(type);
    }

    public void withAdGroupId(String adGroupId){
        adData.withAdGroupId(adGroupId);
    }

    public void withAdGroupName(String adGroupName){
        adData.withAdGroupName(adGroupName);
    }

    public void withAdGroupType(String adGroupType){
        adData.withAdGroupType(adGroupType);
    }

    public void withAdGroupPriority(String adGroupPriority){
        adData.withAdGroupPriority(adGroupPriority);
    }

    public void withAdPlacementName(String adPlacementName){
        adData.withAdPlacementName(adPlacementName);
    }

    public void withNetworkName(String networkName){
        adData.withNetworkName(networkName);
    }

    public void withPlacementId(String placementId){
        adData.withPlacementId(placementId);
    }

    public void withPrecision(String precision){
        adData.withPrecision(precision);
    }

    public void withImpressionId(String impressionId){
        adData.withImpressionId(impressionId);
    }
}
