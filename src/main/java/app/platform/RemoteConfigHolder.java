package app.platform;

import com.alibaba.fastjson.JSONObject;

/**
 * The decoded config file (sections Admob, AdScene, Pay, Other, RemoteConfigs).
 */
public final class RemoteConfigHolder {
    public JSONObject config;
    public boolean configLoaded = false;
    public JSONObject otherObject;

    /**
     * The value of a "lib_*" key in the "Other" section, or null.
     */
    public String getValue(String key) {
        if (otherObject == null && config != null) {
            otherObject = config.getJSONObject("Other");
        }
        return otherObject == null ? null : otherObject.getString(key);
    }
}
