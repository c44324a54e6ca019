/*
 * Handles a successful app-update info lookup. It logs the availability and the helper's update
 * type to the debug log and as a notification data push. It then starts the update flow only when
 * availability equals 2 and that update type is allowed. The three constructor objects are cast to
 * helper, update manager and activity on each success, and the activity is the one the flow
 * launches from.
 */
package update;

import app.common.Logger;

import android.app.Activity;
import android.content.IntentSender;

import appupdate.AppUpdateInfo;
import appupdate.UpdateManager;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.nf.notification.NFNotification;

import java.util.Objects;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onSuccess(Object result) {
        UpdateHelper helper = (UpdateHelper) this.first;
        UpdateManager appUpdateManager = (UpdateManager) this.second;
        Activity activity = (Activity) this.third;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        Objects.requireNonNull(helper);
        StringBuilder builder = new StringBuilder();
        builder.append("appUpdateInfo.updateAvailability() =");
        builder.append(appUpdateInfo.updateAvailability());
        builder.append(";mAppUpdateType=");
        builder.append(helper.updateType);
        String message = builder.toString();
        Logger.logDebugTagged("nf_google_play_core_lib", message);
        NFNotification.PushData("Firebase_Data_Log", "LogNormal", message);
        // Both conditions must hold. Availability 2 with a disallowed type, or any other
        // availability, ends after the logging with no flow started.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(helper.updateType)) {
            StringBuilder request = new StringBuilder("Request the update.");
            Logger.logDebugTagged("nf_google_play_core_lib",
                                    request.append(appUpdateInfo.updateAvailability()).toString());
            try {
                // 99007 routes the result back through LauncherActivity.onActivityResult.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, helper.updateType, activity, 99007);
            } catch (IntentSender.SendIntentException sendIntentException) {
                // A failed intent send is only printed: there is no retry or fallback, and the
                // caller is not told.
                sendIntentException.printStackTrace();
            }
        }
    }

    /**
     * Arguments must come in the order helper, manager, activity; any other order fails with
     * ClassCastException in onSuccess.
     */
    public AppUpdateSuccessListener(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
