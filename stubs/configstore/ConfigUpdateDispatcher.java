// Stand-in for the Firebase real-time config channel: holds the listeners; there is no server
// stream, updates come from RemoteConfigClient.pushServerUpdate.
package configstore;

import java.util.LinkedHashSet;
import java.util.Set;

import remoteconfig.ConfigUpdateListener;

public final class ConfigUpdateDispatcher {
    public final Set<ConfigUpdateListener> listeners = new LinkedHashSet<>();
    public boolean listening;

    public void startListening() {
        listening = true;
    }
}
