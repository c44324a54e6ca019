/*
 * Shows a dialog on the manager's activity that tells the player to update. The message comes from
 * the analytics sink, or from the app_update_info resource when that gives nothing. The single
 * button opens the store page through a StoreLauncher that all presses share.
 */
package adsupport;

import android.app.Activity;
import android.app.AlertDialog;

import app.analytics.DefaultAdListener;
import app.common.TextUtil;
import app.platform.AdManager;

import com.carrom.board.multiplayer.pool.R;

import core.ServiceLocator;

import store.StoreLauncher;

/**
 * The custom update prompt (app_update_long 3): a plain dialog with the remote app_update_info
 * text (the resource text when that is empty) whose button opens the store page.
 */
public class UpdateRunnable implements Runnable {
    private final AdManager manager;

    public UpdateRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Activity activity = manager.activity;
        // With no activity, or one that is finishing, nothing is shown, so no dialog is built on a
        // window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DefaultAdListener remote = ServiceLocator.getAnalytics();
        // The sink is null until an adapter is registered as "nf_firebase_lib".
        String info = remote != null ? remote.getString() : null;
        if (TextUtil.isNullOrEmpty(info)) {
            info = activity.getString(R.string.app_update_info);
        }
        new AlertDialog.Builder(activity)
                .setMessage(info)
                .setPositiveButton(R.string.lib_update_button, (dialog, which) -> {
                    // The launcher is created on the first press and reused by later presses.
                    if (StoreLauncher.instance == null) {
                        StoreLauncher.instance = new StoreLauncher();
                    }
                    StoreLauncher.instance.openStore(activity);
                })
                .show();
    }
}
