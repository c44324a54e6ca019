package app.system;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so by reflection).
 */
public final class SystemProperties {
    /** The property's value, "" when unset or unreadable; never null. */
    public static String getProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
