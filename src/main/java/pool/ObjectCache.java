/*
 * Returns a parsed object for a JSON string, parsing each distinct string once and reusing the
 * stored result afterwards. One CacheEntry, registered under AdParam.class, supplies the lock,
 * target type and counters for every call.
 */
package pool;

import app.common.Logger;

import com.nf.ad.AdParam;

import java.util.HashMap;

import com.alibaba.fastjson.JSON;

public final class ObjectCache {
    public static final HashMap caches = new HashMap();

    public static PooledObject acquire(String cacheKey) {
        CacheEntry cacheEntry;
        synchronized (caches) {
            // The caches monitor ensures that two threads making the first call cannot both create
            // and store an entry.
            if (caches.containsKey(AdParam.class)) {
                cacheEntry = (CacheEntry) caches.get(AdParam.class);
            } else {
                CacheEntry newEntry = new CacheEntry();
                caches.put(AdParam.class, newEntry);
                cacheEntry = newEntry;
            }
        }
        PooledObject cached = null;
        cacheEntry.lock.lock();
        try {
            cacheEntry.usingCount++;

            cacheEntry.acquireCount++;
            // The check and the insert both happen under the entry lock, so concurrent callers
            // with the same new key parse it only once.
            if (CacheEntry.objects.containsKey(cacheKey)) {
                cached = (PooledObject) CacheEntry.objects.get(cacheKey);
            } else {
                cached = (PooledObject) JSON.parseObject(cacheKey, cacheEntry.type);
                // A null parse result is not stored, so that key is parsed again on each call, and
                // addCount counts only stored objects.
                if (cached != null) {
                    CacheEntry.objects.put(cacheKey, cached);
                    cacheEntry.addCount++;
                }
            }
        } finally {
            cacheEntry.lock.unlock();
        }
        // The counters are read after unlock, so logged values may already include other threads'
        // increments.
        Logger.logDebug13("nf_common_lib_pool", "Acquire()->", cacheEntry.type.getName(), "-> Using:", Logger.intToString(cacheEntry.usingCount), ", Acquire:", Logger.intToString(cacheEntry.acquireCount), ", Add:", Logger.intToString(cacheEntry.addCount), ", Release:", Logger.intToString(0), ", cacheKey:", cacheKey);
        return cached;
    }
}
