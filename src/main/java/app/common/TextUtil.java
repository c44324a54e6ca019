/*
 * Provides small string helpers: classifying a key by its type suffix, an empty-or-null test, and
 * a per-thread StringBuilder shared by the logging code.
 */
package app.common;

public final class TextUtil {
    /**
     * Maps a key suffix to a type code: "_int" 1, "_long" 2, "_double" 3, "_bool" 4, "_json" 5,
     * anything else 6. For example, "score_int" gives 1 and "name" gives 6. A null key throws.
     */
    public static int getKeyType(final String key) {
        int type = 0;
        if (key.endsWith("_int")) {
            type = 1;
        } else if (key.endsWith("_long")) {
            type = 2;
        } else if (key.endsWith("_double")) {
            type = 3;
        } else if (key.endsWith("_bool")) {
            type = 4;
        } else if (key.endsWith("_json")) {
            type = 5;
        } else {
            type = 6;
        }
        return type;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 可复用的共享字符串拼接器，避免频繁创建新的 StringBuilder；使用者在拼接前自行清空。
     * One per thread, so threads building at once do not mix their text.
     */
    public static final ThreadLocal<StringBuilder> sharedBuilder = ThreadLocal.withInitial(StringBuilder::new);
}
