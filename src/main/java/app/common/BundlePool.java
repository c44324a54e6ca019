package app.common;

import android.os.Bundle;

import java.util.Stack;

public final class BundlePool {
    public static Stack<Bundle> pool= new Stack<>();

    /**
    * Recycle a pooled object. Must not be in use.
    */
    public static void recycle(Bundle bun) {
        // Cleared first so no stale extras reach the next user. At most 5 bundles are kept and
        // extra ones are dropped.
        bun.clear();
        synchronized(pool) {
            if (pool.size() < 5) {
                pool.push(bun);
            }
        }
    }
}
