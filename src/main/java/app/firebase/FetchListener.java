/*
 * Handles completion of the fetch-and-activate started by RemoteConfigManager2.fetchConfig.
 * Success, or failure after the retries are used up, passes on to notifyConfigUpdated(false),
 * while an earlier failure refetches.
 */
package app.firebase;

import app.common.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FetchListener implements OnCompleteListener {
    public final RemoteConfigManager2 manager;

    public FetchListener(RemoteConfigManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            Logger.logDebug3("nf_firebase_lib", "FBRemoteConfig Config params updated: ", Logger.boolToString((Boolean) task.getResult()));
            manager.notifyConfigUpdated(false);
        } else if (++manager.retryCount <= 3) {
            manager.fetchConfig();
            Logger.logDebug3("nf_firebase_lib", "FBRemoteConfig Config params updated: Fetch failed reconnect times ", Logger.intToString(manager.retryCount));
        } else {
            Logger.logDebugTagged("nf_firebase_lib", "FBRemoteConfig Config params updated: Fetch failed");
            manager.notifyConfigUpdated(false);
        }
    }
}
