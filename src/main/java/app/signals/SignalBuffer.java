/*
 * Collects string signals into a shared map and tells a listener after each one is added.
 * putSignal writes to the SignalData map, stores the extra only when a context exists, and then
 * fires onSignalAdded.
 */
package app.signals;

import java.util.Map;

import extras.SignalContext;
import listeners.SignalListener;

public final class SignalBuffer<T> {
    public SignalContext extras;
    public SignalListener callback;
    public SignalData signals;

    public SignalBuffer(SignalListener signalCallback, SignalContext signalExtras, SignalData signals) {
        this.callback = signalCallback;
        this.extras = signalExtras;
        this.signals = signals;
    }

    public void putSignal(String key, String signal, T extra) {
        ((Map) this.signals.value).put(key, signal);
        SignalContext extras = this.extras;
        // The context is null for buffers made with the two-argument constructor, so their extras
        // are dropped.
        if (extras != null) {
            ((Map) extras.values).put(key, extra);
        }
        this.callback.onSignalAdded();
    }

    public SignalBuffer(SignalListener signalCallback, SignalData signals) {
        this.callback = signalCallback;
        this.extras = null;
        this.signals = signals;
    }
}
