package pool;

/**
 * Base of everything PoolRegistry hands out; Clear() empties an instance before it is reused.
 */
public class PooledObject {
    public void Clear() {
    }
}
