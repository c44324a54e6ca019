/*
 * Checks that a recycled NFBundle comes back from the pool emptied, that recycling the same bundle
 * twice puts it in the pool only once, and that the next obtain then gives a different object.
 */
package pool;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nf.util.NFBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolRegistryTest {
    @Test
    public void theReleasedInstanceComesBackClearedAndOnlyOnce() {
        // Emptying the pool first makes the bundle recycled below the first one obtained.
        PoolRegistry.poolFor(NFBundle.class).pool.clear();
        NFBundle used = NFBundle.create("nf_value", "3");
        used.eventName = "lv3n";
        used.recycle();
        // the notification bus and its caller may both recycle one bundle
        used.recycle();

        NFBundle again = NFBundle.obtain();
        NFBundle other = NFBundle.obtain();
        assertSame(used, again);
        assertNotSame(again, other);
        assertTrue(again.bundle.isEmpty());
        assertNull(again.eventName);
    }
}
