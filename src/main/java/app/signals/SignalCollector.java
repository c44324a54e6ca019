/*
 * Contract for gathering signals into a SignalData, either for one key or for all keys, with
 * progress reported through a SignalListener.
 */
package app.signals;

import android.content.Context;

import listeners.SignalListener;
import requests.AdRequestParams;

public interface SignalCollector {
    void collectSignalsForKey(Context context, String key, AdRequestParams adRequestParams, SignalListener signalListener, SignalData signalData);

    void collectSignals(Context context, AdRequestParams adRequestParams, SignalListener signalListener, SignalData signalData);
}
