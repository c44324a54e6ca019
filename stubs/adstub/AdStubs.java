// Stand-in control for the AdMob stand-ins (stubs only, no SDK part): lets a test make the next
// load or show fail, sets the paid value, counts loads and shows, and runs the shared SDK steps.
package adstub;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;

public final class AdStubs {
    public static boolean failNextLoad;
    public static boolean failNextShow;
    public static long paidMicros = 2500;
    public static int loads;
    public static int shows;

    /** Every SDK callback arrives on the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A load fills for a non-empty unit id unless the test asked for a failure. */
    public static boolean fills(String unitId) {
        loads++;
        boolean fail = failNextLoad || unitId == null || unitId.isEmpty();
        failNextLoad = false;
        return !fail;
    }

    public static boolean showFails() {
        shows++;
        boolean fail = failNextShow;
        failNextShow = false;
        return fail;
    }

    public static AdValue value() {
        return new AdValue(0, "USD", paidMicros);
    }

    public interface Maker<T> {
        T make(String unitId);
    }

    public static <T> void load(String unitId, AdLoadCallback<T> cb, Maker<T> maker) {
        boolean ok = fills(unitId);
        post(() -> {
            if (ok) {
                cb.onAdLoaded(maker.make(unitId));
            } else {
                cb.onAdFailedToLoad(new LoadAdError(3, "No fill", "stub"));
            }
        });
    }
}
