// Stand-in for the Firebase real-time update that names the changed keys.
package remoteconfig;

import java.util.HashSet;
import java.util.Set;

public final class UpdatedKeys extends ConfigUpdate {
    public final Set<String> keys;

    public UpdatedKeys(Set<String> keys) {
        this.keys = new HashSet<>(keys);
    }
}
