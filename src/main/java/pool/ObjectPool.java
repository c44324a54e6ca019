/*
 * State for one pooled type: a queue of idle instances, separate locks for taking and returning,
 * and counters that PoolRegistry updates and logs.
 */
package pool;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

public final class ObjectPool {
    public final ReentrantLock lock = new ReentrantLock();
    public final ReentrantLock releaseLock = new ReentrantLock();
    /**
     * ConcurrentLinkedQueue is thread-safe by itself, so a poll under lock and an add under
     * releaseLock may run at the same time.
     */
    public final ConcurrentLinkedQueue pool = new ConcurrentLinkedQueue();
    public final Class<?> type;

    //使用状态（Acquire的数量减去Release的数量）
    public int usingCount = 0;

    //Acquire的总数（只增）
    public int acquireCount = 0;
    //Release的总数（只增）
    public int releaseCount = 0;

    //重新创建的数量
    public int addCount = 0;

    public ObjectPool(Class<?> type) {
        this.type = type;
    }
}
