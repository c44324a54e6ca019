/*
 * Recycles PooledObject instances per concrete class. acquire takes an idle object from the
 * class's ObjectPool or creates one with the no-argument constructor. release clears an object and
 * queues it for reuse. Each acquire is expected to be paired with one release, and usingCount
 * holds the difference; for example, 3 acquires and 1 release leave it at 2.
 */
package pool;

import app.common.Logger;

import java.util.HashMap;

public final class PoolRegistry {
    public static final HashMap pools = new HashMap();


    public static <T extends PooledObject> T acquire(Class<T> cls) {
        PooledObject object;
        ObjectPool poolFor = poolFor(cls);
        // The counters change under the pool's monitor, which release takes too.
        synchronized (poolFor) {
            poolFor.usingCount++;
            poolFor.acquireCount++;
        }



        poolFor.lock.lock();
        try {
            // An empty queue returns null, which leads to creating a fresh instance.
            object = (PooledObject) poolFor.pool.poll();
            if (object == null) {
                try {
                    // Needs an accessible no-argument constructor. On failure, the stack trace is
                    // printed and the object stays null, but addCount still rises.
                    object = (PooledObject) poolFor.type.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                    object = null;
                }
                poolFor.addCount++;
            }
        } finally {
            poolFor.lock.unlock();
        }

        Logger.logDebug11("nf_common_lib_pool", "Acquire()->", poolFor.type.getName(), "-> Using:", Logger.intToString(poolFor.usingCount), ", Acquire:", Logger.intToString(poolFor.acquireCount), ", Add:", Logger.intToString(poolFor.addCount), ", Release:", Logger.intToString(poolFor.releaseCount));
        // cast lets null through, so a failed creation reaches the caller as null.
        return cls.cast(object);
    }

    /**
     * The same class always maps to the same pool, and pools are never removed.
     */
    public static ObjectPool poolFor(Class<?> cls) {
        HashMap hashMap = pools;
        synchronized (hashMap) {
            ObjectPool objectPool;
            if (hashMap.containsKey(cls)) {
                objectPool = (ObjectPool) hashMap.get(cls);
            } else {
                objectPool = new ObjectPool(cls);
                hashMap.put(cls, objectPool);
            }
            return objectPool;
        }

    }

    public static void release(PooledObject object) {
        // Keyed by the runtime class, which is the same class that acquire used to create or store
        // the object.
        ObjectPool poolFor = poolFor(object.getClass());
        // Clear runs before the object re-enters the queue, so no other acquirer can take it while
        // it still holds old state.
        object.Clear();

        poolFor.releaseLock.lock();

        try {
            poolFor.pool.add(object);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        finally {
            poolFor.releaseLock.unlock();
        }
        // Mirrors acquire's counter update under the same monitor, so the two counters change
        // together.
        synchronized (poolFor) {
            poolFor.releaseCount++;

            poolFor.usingCount--;
        }
        Logger.logDebug11("nf_common_lib_pool", "Release()->", poolFor.type.getName(), "-> Using:", Logger.intToString(poolFor.usingCount), ", Acquire:", Logger.intToString(poolFor.acquireCount), ", Add:", Logger.intToString(poolFor.addCount), ", Release:", Logger.intToString(poolFor.releaseCount));
    }
}
