/*
 * Sends a one-time install postback. trackInstall returns early once the FlatInstall preference is
 * set. It retries every 3 seconds through a Handler until an advertising id is available, then
 * builds a GET URL from that id and the bundle and campaign ids. A PostBackTask sends it on a new
 * thread and sets the flag on success.
 */
package app.admob.flat;

import app.common.SettingStore;
import app.common.TextUtil;
import app.common.AppInfo;

import android.content.SharedPreferences;
import android.os.Handler;

public final class FlatInstallTracker {
    public String gaid = "";
    public String bundleId;
    public String cid;

    public void trackInstall() {
        gaid = AppInfo.fetchAdvertisingId();
        SharedPreferences prefs = SettingStore.getPreferences();
        // A missing preferences store counts as not yet installed.
        boolean bInstalled = null != prefs && prefs.getBoolean("FlatInstall", false);
        if (bInstalled) {
            return;
        }
        if (TextUtil.isNullOrEmpty(gaid)) {
            Runnable onLaunch = new Runnable() {
                @Override
                public void run() {
                    trackInstall();
                }
            };
            // The Handler binds to the calling thread's Looper, so the retry runs on that same
            // thread.
            Handler h = new Handler();
            h.postDelayed(onLaunch, 3000);
            return;
        }
        if (!TextUtil.isNullOrEmpty(gaid)) {
            String urlStr = "https://pb.mobshark.net/api/tracker/tracking/post_back?" + "gaid=" + gaid
                            + "&bundle=" + bundleId
                            +"&cid=" +cid
                            + "&action=" + "install";
            Runnable task = new PostBackTask(this, urlStr);
            Thread th = new Thread(task);
            th.start();
        }
    }
}
