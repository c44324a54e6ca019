/*
 * Per-type bookkeeping for ObjectCache: a lock for the counters, the cached type, and one static
 * key-to-object map shared by every entry.
 */
package pool;

import com.nf.ad.AdParam;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class CacheEntry {
    ///用于缓存的 key:反序列化缓存的key value:缓存对象
    public static final HashMap objects = new HashMap();

    public final ReentrantLock lock = new ReentrantLock();
    //缓存的类型
    public final Class<?> type;

    //使用状态（Acquire的数量减去Release的数量）
    public int usingCount = 0;

    //Acquire的总数（只增）
    public int acquireCount = 0;

    //重新创建的数量，说明池子没有被命中
    public int addCount = 0;

    public CacheEntry() {
        // Allocated but never stored
        new ReentrantLock();
        // The type is AdParam for every entry, whatever the caller wanted.
        this.type = AdParam.class;
    }
}
