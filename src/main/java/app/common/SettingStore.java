/*
 * Gives lazy access to one private SharedPreferences file named "myData", opened from appContext
 * on first use and kept in a static field. Each getter and setter goes through getPreferences and
 * quietly does nothing when it returns null: reads give 0 or "", and writes are skipped. Writes
 * use apply, so they are saved asynchronously.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nf.notification.NFNotification;

public final class SettingStore {
    public static Context appContext;
    public static SharedPreferences preferences; 
    
    public static Long getLongPref(final String key) {
        // Defaults to 0 both when preferences are unavailable and when the key is absent, so the
        // caller cannot tell these cases apart.
        Long res = 0l;
        final SharedPreferences pref = getPreferences();
        if (pref != null) {
            res = pref.getLong(key, 0);
        }
        return res;
    }
    
    public static String getStringPref(final String key) {
        String res = "";
        final SharedPreferences pref = getPreferences();
        if (pref != null) {
            res = pref.getString(key, "");
        }
        return res;
    }
    
    public static void putBooleanPref(final String key, final boolean value) {
        final SharedPreferences preferences = getPreferences();
        // A null preferences object means appContext was never set; the value is dropped after
        // getPreferences has reported that.
        if (preferences != null) {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
    
    public static void putFloatPref(final String key, final float value) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(key, value);
            editor.apply();
        }
    }
    
    public static void putLongPref(final String key, final long value) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }
    
    public static SharedPreferences getPreferences() {
        // A missing context is logged and reported each time this is called, and then null is
        // returned unless preferences was already set.
        if (appContext == null) {
            Logger.logError( "mContext");
            NFNotification.PushData("Firebase_Data_Log", "LogException", new Exception("NFSetting mContext is null"));
        }
        if (preferences == null && appContext != null) {
            // Opened once and cached; later calls reuse the same instance.
            preferences = appContext.getSharedPreferences("myData", Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
