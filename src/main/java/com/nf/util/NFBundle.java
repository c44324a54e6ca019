package com.nf.util;

import android.os.Bundle;

import pool.PoolRegistry;
import pool.PooledObject;

/**
 * Pooled analytics event payload: the event's parameters, its name and the sink type it goes to.
 */
public class NFBundle extends PooledObject {
    public final Bundle bundle = new Bundle();
    public String eventName;
    public int sdkType;
    // the notification bus recycles a recyclable bundle after dispatching it
    public boolean recyclable;
    private boolean inPool;

    public static NFBundle obtain() {
        NFBundle nfBundle = PoolRegistry.acquire(NFBundle.class);
        nfBundle.inPool = false;
        return nfBundle;
    }

    public static NFBundle create(String key, String value) {
        NFBundle nfBundle = obtain();
        nfBundle.putString(key, value);
        return nfBundle;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putDouble(String key, double value) {
        bundle.putDouble(key, value);
    }

    /**
     * Returns the bundle to the pool; a second call before the next obtain does nothing.
     */
    public void recycle() {
        if (!inPool) {
            inPool = true;
            PoolRegistry.release(this);
        }
    }

    @Override
    public void Clear() {
        bundle.clear();
        eventName = null;
        sdkType = 0;
        recyclable = false;
    }
}
