/*
 * Touch listener that forwards each event to one of three static handlers chosen by type. Type 0
 * calls InMobiAdActivity.b, type 1 calls o3_2.a, and any other value calls
 * TouchDispatcher.handleTouch with the target as a TouchTarget. The target must match the chosen
 * class or the cast throws, and the handler's result tells Android whether the touch was consumed.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.o3_2;

import app.gesture.TouchDispatcher;

public final class MultiTouchListener implements View.OnTouchListener {

    public final int type;

    public final Object target;

    public MultiTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return InMobiAdActivity.b((InMobiAdActivity) this.target, view, motionEvent);
            case 1:
                return o3_2.a((o3_2) this.target, view, motionEvent);
            default:
                return TouchDispatcher.handleTouch((TouchDispatcher.TouchTarget) this.target, view, motionEvent);
        }
    }
}
