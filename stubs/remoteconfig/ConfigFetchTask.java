// Stand-in for the Firebase remote-config job that applies new settings to a client.
package remoteconfig;

import java.util.concurrent.Callable;

public class ConfigFetchTask implements Callable<Void> {
    private final RemoteConfigClient client;
    private final RemoteConfigSettings settings;

    public ConfigFetchTask(RemoteConfigClient client, RemoteConfigSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.settings = settings;
        return null;
    }
}
