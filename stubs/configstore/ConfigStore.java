// Stand-in for the Firebase remote-config value store: active values over in-app defaults.
package configstore;

import android.util.Log;

public final class ConfigStore {
    public final ConfigValues activeCache = new ConfigValues();
    public final ConfigValues defaultCache = new ConfigValues();

    /** Null when the container holds no value. */
    public static ConfigValues readContainer(ConfigValues cache) {
        return cache == null || cache.configs.length() == 0 ? null : cache;
    }

    /** An active value was read; nothing here listens for that, so it is only logged. */
    public void notifyListeners(String key, ConfigValues values) {
        Log.d("FirebaseRemoteConfig", "active value read: " + key + "=" + values.configs.opt(key));
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    public String getString(String key) {
        ConfigValues active = readContainer(activeCache);
        if (active != null && active.configs.has(key)) {
            return active.configs.optString(key);
        }
        ConfigValues defaults = readContainer(defaultCache);
        if (defaults != null && defaults.configs.has(key)) {
            return defaults.configs.optString(key);
        }
        logMissingValue(key, "String");
        return "";
    }
}
