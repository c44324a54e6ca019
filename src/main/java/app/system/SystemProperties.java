package app.system;

import java.lang.reflect.Method;

/**
 * Reads an Android system property ("debug.sdk.logcat.ad" ...); "" when it is unset or unreadable.
 */
public final class SystemProperties {
    public static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
