/*
 * Runnable that carries a target object and a kind code, and when run casts the target to the type
 * that code selects and performs one action on it. One Runnable class thus serves several small
 * callbacks into third-party SDK classes. A target whose type does not match its kind throws
 * ClassCastException when the task runs.
 */
package app.task;

import checks.ParameterChecks;

import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.d7_2;
import com.inmobi.media.l8_2;
import com.inmobi.media.v2_2;
import com.inmobi.media.z1_2;
import com.inmobi.media.z2_2;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.testSuite.e.b_2;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.banners.BannerView;

import java.util.concurrent.CountDownLatch;

public final class DispatchTask implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 and 7 call a static method with the target; kind 5 counts down a
        // CountDownLatch, releasing threads waiting on it; kind 6 sets a flag on its target; any
        // kind outside 0 to 7 falls through to the banner callback.
        switch (this.kind) {
            case 0:
                InMobiAudio.a((InMobiAudio) this.target);
                break;
            case 1:
                d7_2.d((d7_2) this.target);
                break;
            case 2:
                l8_2.B((l8_2) this.target);
                break;
            case 3:
                v2_2.a((v2_2) this.target);
                break;
            case 4:
                z2_2.b((z1_2) this.target);
                break;
            case 5: {
                CountDownLatch latch = (CountDownLatch) this.target;
                IronSourceThreadManager manager = IronSourceThreadManager.INSTANCE;
                ParameterChecks.checkNotNull(latch, "$latch");
                latch.countDown();
                return;
            }
            case 6: {
                b_2 item = (b_2) this.target;
                ParameterChecks.checkNotNull(item, "this$0");
                item.f = true;
                return;
            }
            case 7:
                BiddingBaseManager.a((BiddingBaseManager) this.target);
                break;
            default:
                BannerView.a((BannerView) this.target);
                break;
        }
    }
}
