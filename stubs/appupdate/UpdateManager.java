// Stand-in for the Play Core app-update manager. No store here: no update is available unless a test offers one in storeUpdate.
package appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.tasks.Task;

public final class UpdateManager {
    /** What the store offers; null means the installed version is the newest. */
    public static AppUpdateInfo storeUpdate;

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getUpdateInfo() {
        AppUpdateInfo offered = storeUpdate;
        return Task.succeeded(offered != null ? offered : new AppUpdateInfo(1, false, false));
    }

    /** Opens the store's update screen for a result; false when that update type is not allowed. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
