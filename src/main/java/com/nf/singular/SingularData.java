package com.nf.singular;

import android.util.Log;

import b6.Logger;

import com.singular.sdk.SingularAdData;

import java.util.Iterator;

import org.json.JSONException;

import w5.ObjectPool;
import w5.Recyclable;

/**
 * Pooled wrapper around one SingularAdData, reused between ad revenue events.
 */
public class SingularData extends Recyclable {
    @Override
    public void Recycle() {
        // Empties the data before returning to the pool so the next Create() starts with no keys.
        try {
            Iterator<String> keys = singularAdData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                keys.remove();
            }
        }catch (Exception e){
            Logger.logException("nf_singular_lib", e);
        }
        // Must stay last: after release the pool may hand this object to another caller.
        ObjectPool.release(this);
    }

    private final SingularAdData singularAdData = new SingularAdData("" , "", 0);

    /**
     * Revenue is written under both "ad_revenue" and "r", and currency under both "ad_currency"
     * and "pcc". Platform fills both the platform and mediation keys.
     */
    public void SetSingularAdData(String platform, String currency, double revenue){
        try {
            singularAdData.put("ad_platform", platform);
            singularAdData.put("ad_currency", currency);
            singularAdData.put("ad_revenue", revenue);
            singularAdData.put("r", revenue);
            singularAdData.put("pcc", currency);
            singularAdData.put("is_admon_revenue", true);
            singularAdData.put("is_revenue_event", true);
            singularAdData.put("ad_mediation_platform", platform);
        } catch (JSONException e) {
            Log.e("nf_singular_lib", "Error in constructing ad data" + e);
        }
    }

    /**
     * Pair every Create() with Recycle() so the instance goes back to the pool.
     */
    public static SingularData Create(){
        return (SingularData) ObjectPool.obtain(SingularData.class);
    }

    /**
     * Returns the live object, not a copy; it is emptied when this wrapper is recycled.
     */
    public SingularAdData GetSingularAdData(){
        return singularAdData;
    }
    public void withAdUnitId(String id){
        singularAdData.withAdUnitId(id);
    }
    public void withAdUnitName(String name) {
        singularAdData.withAdUnitName(name);
    }
    public void withAdType(String type){
        singularAdData.withAdType(type);
    }

    public void withAdGroupId(String adGroupId){
        singularAdData.withAdGroupId(adGroupId);
    }

    public void withAdGroupName(String adGroupName){
        singularAdData.withAdGroupName(adGroupName);
    }

    public void withAdGroupType(String adGroupType){
        singularAdData.withAdGroupType(adGroupType);
    }

    public void withAdGroupPriority(String adGroupPriority){
        singularAdData.withAdGroupPriority(adGroupPriority);
    }

    public void withAdPlacementName(String adPlacementName){
        singularAdData.withAdPlacementName(adPlacementName);
    }

    public void withNetworkName(String networkName){
        singularAdData.withNetworkName(networkName);
    }

    public void withPlacementId(String placementId){
        singularAdData.withPlacementId(placementId);
    }

    public void withPrecision(String precision){
        singularAdData.withPrecision(precision);
    }

    public void withImpressionId(String impressionId){
        singularAdData.withImpressionId(impressionId);
    }
}
