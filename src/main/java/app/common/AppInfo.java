/*
 * Keeps process-wide app facts in static fields and fills most of them lazily from the package
 * manager through the shared context, which must be set before any lookup. Version name, channel
 * and package name are each read once and then served from their fields. The advertising ID is
 * first read from SettingStore's preferences; when none is stored, a single background thread
 * fetches it and saves it for later calls. Resource and meta-data helpers catch every exception
 * and fall back to false or an empty string.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.nf.notification.NFNotification;

import java.lang.reflect.Method;

public final class AppInfo {
    private static final String TAG = "nf_common_lib";
    private static final String UMENG_CHANNEL_NAME = "UMENG_CHANNEL";
    /**
     * The value "1" marks the version as not yet read; getVersionName only queries the package
     * manager while it still holds that value.
     */
    public static String versionName = "1";
    public static String umengChannel = "";
    public static String packageName; 
    public static PackageInfo packageInfo;
    public static ApplicationInfo applicationInfo;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static String advertisingId;
    /**
     * Advertising-ID fetch progress: 0 not started, 1 thread running, 2 fetched and stored, 3
     * failed. Only state 0 starts a thread, so there is at most one fetch per process and no retry
     * after a failure.
     */
    public static int gaidState;

    public static String getVersionName() {
        // If the package reports a null versionName, null is stored and returned, and this check
        // then skips any later lookup.
        if (versionName != null && versionName.equals("1")) {
            try {
                final Context context = AppInfo.context;
                PackageInfo pkgInfo = packageInfo;
                if (pkgInfo == null) {
                    try {
                        // Caches the package info in the shared field so that loadPackageInfo and
                        // later calls can reuse it.
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        pkgInfo = packageInfo;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError("getPackageInfo=" + e.getMessage());
                    }
                }
                if (pkgInfo != null) {
                    versionName = pkgInfo.versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
    public static String getUmengChannel() {
        // A null applicationInfo means the channel has not been read yet; loadApplicationInfo
        // fills umengChannel as a side effect. Without a context the call is skipped and the
        // default empty string is returned.
        if (applicationInfo == null) {
            if (context != null) {
                loadApplicationInfo();
            }
        }
        return umengChannel;
    }

    public static String fetchAdvertisingId() {
        final SharedPreferences pref = SettingStore.getPreferences();
        // A missing preferences object is treated like an empty stored value, which leads to a
        // background fetch.
        advertisingId = (pref == null) ? "" : pref.getString("AdvertisingId", "");
        if (TextUtil.isNullOrEmpty(advertisingId)) {
            // The caller does not wait for the thread: this call returns the empty string, and the
            // fetched ID only shows up in the field and in preferences afterwards.
            if (gaidState == 0) {
                gaidState = 1;
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Class<?> clientClass = AdvertisingIdClient.class;
                            final Class<?> infoClass = AdvertisingIdClient.Info.class;
                            // Calls the static getAdvertisingIdInfo(Context) and then Info.getId()
                            // by reflection, so any lookup or invoke failure ends in the catch
                            // block below.
                            final Method getAdvertisingIdInfo = clientClass.getMethod("getAdvertisingIdInfo", Context.class);
                            final Object info = getAdvertisingIdInfo.invoke(null, context);
                            final Method getId = infoClass.getMethod("getId");
                            String newAdvertisingId = (String) getId.invoke(info);
                            advertisingId = newAdvertisingId;
                            // The ID is persisted, so later calls and later launches return it at
                            // once without starting a thread.
                            gaidState = 2;
                            final SharedPreferences pref = SettingStore.getPreferences();
                            if (pref != null) {
                                final SharedPreferences.Editor editor = pref.edit();
                                editor.putString("AdvertisingId", newAdvertisingId);
                                editor.apply();
                            }
                            Logger.logDebug3(TAG, "gaid=", advertisingId);
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Logger.logError(e.getMessage());
                            }
                            // On failure the field becomes null, so a later call that reaches the
                            // return before the preferences read sees null rather than "".
                            gaidState = 3;
                            advertisingId = null;
                        }
                    }
                })).start();
            }
        } else {
            Logger.logDebug3(TAG, "gaid=", advertisingId);
        }
        return advertisingId;
    }
    /**
     * Fills packageInfo and packageName from the package manager; failures leave them unset.
     */
    public static void loadPackageInfo() {
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            Logger.logError("getPackageInfo=" + e.getMessage());
        }
    }

    /**
     * Reads the application info with GET_META_DATA once. umengChannel and packageName are filled
     * only when that read succeeds. A null context is reported through NFNotification before the
     * lookup is tried.
     */
    public static void loadApplicationInfo() {
        if (context == null) {
            NFNotification.PushData("Firebase_Data_Log", "LogException", new Exception("AppInfoUtil mContext is null"));
        }
        if (applicationInfo == null) {
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                NFNotification.PushData("postCatchedException", "customize", "setMyApplicationInfo=" + e.getMessage());
            }
            if (applicationInfo != null) {
                // applicationInfo is already set when this line runs, so the loadApplicationInfo
                // call inside getMetaData returns at once instead of recursing.
                umengChannel = getMetaData(UMENG_CHANNEL_NAME);
                packageName = applicationInfo.packageName;
            }
        }
    }

    public static boolean getResourceBoolean(int id) {
        try {
            // Goes through the application context's resources. Any failure, such as an unknown
            // id, gives false.
            return context .getApplicationContext().getResources().getBoolean(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static String getResourceString(int id) {
        String res = "";
        try {
            res = context .getApplicationContext().getResources().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns the meta-data string for key. A missing key gives Bundle.getString's null. A failed
     * load or a missing meta-data bundle gives "" instead.
     */
    public static String getMetaData(String key) {
        try {
            loadApplicationInfo();
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString(key);
            } else {
                Logger.logError("getMetaData app null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static Boolean getMetaBoolean(Activity activity, String key) {
        try {
            // Reads meta-data through the given activity's package manager instead of the cached
            // applicationInfo, so it does not depend on the static context. Any failure, including
            // a missing bundle, returns false.
            final ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
