/*
 * Touch listener that forwards each event to one of two static handlers chosen by type. Type 0
 * calls InMobiAdActivity.d; any other value calls o3_2.b. The target must match the chosen class
 * or the cast throws, and the handler's return value tells Android whether the touch was consumed.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.o3_2;

public final class InMobiTouchHandler implements View.OnTouchListener {

    public final int type;

    public final Object target;

    public InMobiTouchHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return InMobiAdActivity.d((InMobiAdActivity) this.target, view, motionEvent);
            default:
                return o3_2.b((o3_2) this.target, view, motionEvent);
        }
    }
}
