// Stand-in for a Firebase remote-config value container (key to text).
package configstore;

import org.json.JSONObject;

public final class ConfigValues {
    public JSONObject configs = new JSONObject();
}
