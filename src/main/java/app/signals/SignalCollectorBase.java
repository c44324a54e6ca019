/*
 * Turns a finished SignalData into a single callback result. SignalCallbackRunner reports a JSON
 * string, an empty string, or a failure message.
 */
package app.signals;

import java.util.Map;

import org.json.JSONObject;

public abstract class SignalCollectorBase implements SignalCollector {

    /**
     * A runner that calls back to the collected signals callback.
     */
    public final class SignalCallbackRunner implements Runnable {
        public SignalResultCallback callback;
        public SignalData signals;

        public SignalCallbackRunner(SignalResultCallback callback, SignalData signals) {
            this.callback = callback;
            this.signals = signals;
        }

        @Override
        public void run() {
            Map signalMap = (Map) signals.value;
            // A non-empty map wins even if an error was stored; for example {a=1} is reported as
            // {"a":"1"}.
            if (signalMap.size() > 0) {
                JSONObject signalsJson = new JSONObject(signalMap);
                callback.onSignalsCollected(signalsJson.toString());
            } else if ((String) signals.thread == null) {
                callback.onSignalsCollected("");
            } else {
                callback.onSignalsCollectionFailed((String) signals.thread);
            }
        }
    }
}
