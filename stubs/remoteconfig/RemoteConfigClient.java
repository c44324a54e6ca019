// Stand-in for the Firebase remote-config client. No server: the in-app defaults come from the XML
// given to setDefaultsAsync (source 1); "server" values come only from a test's own call
// (setServerValues, pushServerUpdate), and fetchAndActivate makes them the active ones (source 2).
// failNextFetches(n) makes the next n fetches fail.
package remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import configstore.ConfigStore;
import configstore.ConfigUpdateDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class RemoteConfigClient {
    private static final String TAG = "FirebaseRemoteConfig";
    /**
     * Runs each job at once on the calling thread, so the tasks returned here are already
     * complete; Firebase runs this work on a background executor.
     */
    public final Executor executor = Runnable::run;
    public final ConfigStore store = new ConfigStore();
    public final ConfigUpdateDispatcher updateDispatcher = new ConfigUpdateDispatcher();
    public RemoteConfigSettings settings;
    private final Context context;
    private final Map<String, String> server = new HashMap<>();
    private JSONObject fetched;
    private int failingFetches;

    public RemoteConfigClient(Context context) {
        this.context = context;
    }

    public void setServerValues(Map<String, String> values) {
        server.clear();
        server.putAll(values);
    }

    public void failNextFetches(int count) {
        failingFetches = count;
    }

    /** The values change on the "server", are fetched, and each real-time listener hears of the keys. */
    public void pushServerUpdate(Map<String, String> values) {
        server.putAll(values);
        fetched = new JSONObject(server);
        List<ConfigUpdateListener> listeners;
        synchronized (updateDispatcher) {
            listeners = new ArrayList<>(updateDispatcher.listeners);
        }
        for (ConfigUpdateListener listener : listeners) {
            listener.onUpdate(new UpdatedKeys(values.keySet()));
        }
    }

    public Task<Void> setDefaultsAsync(int xmlRes) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (parser.getName().equals("value") && key != null) {
                    store.defaultCache.configs.put(key, parser.nextText());
                    key = null;
                }
            }
            source.setResult(null);
        } catch (Exception e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // The settings are never consulted, so neither the minimum fetch interval nor the timeout
        // applies; Firebase serves cached values instead of fetching within that interval.
        if (failingFetches > 0) {
            failingFetches--;
            source.setException(new FirebaseRemoteConfigException("Fetch failed: the server could not be reached."));
            return source.getTask();
        }
        fetched = new JSONObject(server);
        source.setResult(activateFetched());
        return source.getTask();
    }

    public Task<Boolean> activate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(activateFetched());
        return source.getTask();
    }

    /** True when the fetched values differ from the active ones; they are active afterwards. */
    private synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        boolean changed = !fetched.toString().equals(store.activeCache.configs.toString());
        store.activeCache.configs = fetched;
        fetched = null;
        return changed;
    }

    public Map<String, ConfigValue> getAll() {
        HashMap<String, ConfigValue> all = new HashMap<>();
        put(all, store.defaultCache.configs, ConfigValue.SOURCE_DEFAULT);
        put(all, store.activeCache.configs, ConfigValue.SOURCE_REMOTE);
        return all;
    }

    private static void put(Map<String, ConfigValue> all, JSONObject values, int source) {
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            all.put(key, new ConfigValue(values.optString(key), source));
        }
    }
}
