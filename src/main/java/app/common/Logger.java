/*
 * Wraps android.util.Log under a fixed default tag, gated by the static debugEnabled flag. Info
 * and error output always go out; debug and warning output only go out while the flag is true. The
 * multi-argument debug and warning variants pad their missing parts with empty strings and funnel
 * into logDebug13 or logWarnMulti, which join the parts in TextUtil's per-thread builder. The
 * to-string and name helpers return "" while the flag is false, so callers can build arguments
 * cheaply when logging is off.
 */
package app.common;

import android.util.Log;

import java.util.HashMap;
import com.alibaba.fastjson.JSON;

public final class Logger {
    private static final String TAG = "nf_common_lib";

    /**
     * Master switch for debug and warning output and for every conversion helper below; info and
     * error logging ignore it.
     */
    public static boolean debugEnabled = false;
    public static final HashMap logLevelCache = new HashMap();
    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
    public static void logInfo6(String tag, String s1, String s2, String s3, String s4, String s5, String s6) {
        Log.i(tag, s1 + s2 + s3 + s4 + s5 + s6);
    }
    public static void logDebug(String msg) {
        // Checked before logging so that disabled debug calls do no work.
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }
    public static void logDebugTagged(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Builds the message in this thread's TextUtil.sharedBuilder instead of allocating a new one. It
     * is emptied first because other users leave text in it. A null argument appends "null".
     */
    public static void logDebug13(String tag, String msg, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9,String s10, String s11) {
        if (debugEnabled) {
            final StringBuilder sb = TextUtil.sharedBuilder.get();
            sb.setLength(0);
            sb.append(msg);
            sb.append(s1);
            sb.append(s2);
            sb.append(s3);
            sb.append(s4);
            sb.append(s5);
            sb.append(s6);
            sb.append(s7);
            sb.append(s8);
            sb.append(s9);
            sb.append(s10);
            sb.append(s11);
            Log.d(tag, sb.toString());
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
    public static void logException(String tag, Throwable e) {
        // String.valueOf turns a null exception message into "null", so Log.e always gets a
        // non-null message and the stack trace is attached.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
    public static void logWarning(String msg) {
        // Because it goes through logWarn, warnings under the default tag are also dropped unless
        // debugEnabled is true.
        logWarn(TAG, msg);
    }
    public static void logWarn(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }
    
    public static void logDebug11(String tag, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9,String s10) {
        // The first text part becomes logDebug13's msg and the rest shift one place left; the last
        // two slots are padded with "". For example, logDebug3(tag, "gaid=", id) logs "gaid="
        // followed by id.
        logDebug13(tag, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, "", "");
    }
    public static void logDebug3(String tag, String s1, String s2) {
        logDebug11(tag, s1, s2, "", "", "", "", "", "", "", "");
    }
    public static void logDebug4(String tag, String s1, String s2, String s3) {
        logDebug11(tag, s1, s2, s3, "", "", "", "", "", "", "");
    }
    public static void logDebug5(String tag, String s1, String s2, String s3, String s4) {
        logDebug11(tag, s1, s2, s3, s4, "", "", "", "", "", "");
    }
    public static void logDebug6(String tag, String s1, String s2, String s3, String s4, String s5) {
        logDebug11(tag, s1, s2, s3, s4, s5, "", "", "", "", "");
    }
    public static void logDebug7(String tag, String s1, String s2, String s3, String s4, String s5, String s6) {
        logDebug11(tag, s1, s2, s3, s4, s5, s6, "", "", "", "");
    }
    public static void logDebug8(String tag, String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        logDebug11(tag, s1, s2, s3, s4, s5, s6, s7, "", "", "");
    }
    public static void logDebug9(String tag, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8) {
        logDebug11(tag, s1, s2, s3, s4, s5, s6, s7, s8, "", "");
    }
    public static void logWarnMulti(String tag, String s1, String s2, String s3, String s4, String s5) {
        // Only five parts are accepted, so logWarn3 to logWarn6 pad up to five with empty strings
        // before joining.
        if (debugEnabled) {
            // Uses the same shared builder as logDebug13, emptied before use.
            final StringBuilder sb = TextUtil.sharedBuilder.get();
            sb.setLength(0);
            sb.append(s1);
            sb.append(s2);
            sb.append(s3);
            sb.append(s4);
            sb.append(s5);
            sb.append("");
            sb.append("");
            sb.append("");
            Log.w(tag, sb.toString());
        }
    }
    public static void logWarn3(String tag, String s1, String s2) {
        logWarnMulti(tag, s1, s2, "", "", "");
    }
    public static void logWarn4(String tag, String s1, String s2, String s3) {
        logWarnMulti(tag, s1, s2, s3, "", "");
    }
    public static void logWarn5(String tag, String s1, String s2, String s3, String s4) {
        logWarnMulti(tag, s1, s2, s3, s4, "");
    }
    public static void logWarn6(String tag, String s1, String s2, String s3, String s4, String s5) {
        logWarnMulti(tag, s1, s2, s3, s4, s5);
    }

    public static String intToString(final int value) {
        if (debugEnabled) {
            // Returns "" when disabled, so a caller that passes the result to a debug log builds
            // no number text.
            return "" + value;
        }
        return "";
    }

    public static String longToString(final long value) {
        if (debugEnabled) {
            return String.valueOf(value);
        }
        return "";
    }

    public static String doubleToString(final double value) {
        if (debugEnabled) {
            return String.valueOf(value);
        }
        return "";
    }

    public static String boolToString(final boolean value) {
        if (debugEnabled) {
            return Boolean.toString(value);
        }
        return "";
    }
    
    public static String objectToString(Object object) {
        String res = "";
        if (debugEnabled) {
            // Serializes the object with fastjson, only while debugging is on.
            res = JSON.toJSONString(object);
        }
        return res;
    }
    public static String getAdTypeName(int type) {
        // Even known codes give "" while debugging is off; these names are meant only for debug
        // messages.
        if (!debugEnabled) {
            return "";
        }
        String res = "";
        switch (type) {
            case 1: res = "BannerTop"; break;
            case 2: res = "BannerBottom"; break;
            case 3: res = "Interstitial"; break;
            case 4: res = "RewardVideo"; break;
            case 5: res = "Native"; break;
            case 6: res = "FullScreenVideo"; break;
            case 7: res = "Splash"; break;
            case 8: res = "BannerNative"; break;
            case 9: res = "BannerNativeTop"; break;
            case 10: res = "InterstitialGraphic"; break;
            case 11: res = "Interactive"; break;
            case 12: res = "IntRewardVideo"; break;// Interstitial Reward Ad
            case 13: res = "NativeInt"; break; 
            case 14: res = "IntGraphic"; break; 
            case 100: res = "CrossCard"; break;
            case 101: res = "CrossFolder"; break;
            case 102: res = "CrossIcon"; break;
            case 103: res = "CrossIcons"; break;
            case 104: res = "CrossFloat"; break;
            case 201: res = "IAIcon"; break;
            case 202: res = "IAInteractive"; break;
            case 203: res = "IAWall"; break;
            // An unmapped code is returned as its decimal text, for example 15 gives "15".
            default: res += type; break;
        }
        return res;
    }
    public static String getEventName(int type) {
        // Maps event codes to names only while debugging is on; an unmapped code such as 23 falls
        // to the default and gives "23".
        if (!debugEnabled) {
            return "";
        }
        String res = "";
        switch (type) {
            case 11: res = "Start"; break;
            case 12: res = "Update"; break;
            case 13: res = "Invalid"; break;
            case 2: res = "Failed"; break;
            case 1: res = "Success"; break;
            case 15: res = "Close"; break;
            case 6: res = "LoadFailed"; break;
            case 7: res = "Error"; break;
            case 8: res = "AdShow"; break;
            case 9: res = "AdClick"; break;
            case 10: res = "AdLoaded"; break;
            case 4: res = "Cancel"; break;
            case 14: res = "Skipped"; break;
            case 17: res = "Revenue"; break;
            case 18: res = "AdImpression"; break;
            case 3: res = "Suer"; break;
            case 5: res = "Go"; break;
            case 16: res = "RequestShow"; break;
            case 19: res = "AdImpression";break;
            case 20: res = "AdCompleted";break;
            case 21: res = "AdDisplayFailed";break;
            case 22: res = "AdShowed";break;
            default: res += type; break;
        }
        return res;
    }
}
