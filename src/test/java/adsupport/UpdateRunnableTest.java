package adsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.analytics.DefaultAdListener;

import core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateRunnableTest {
    @Test
    public void customPromptShowsUpdateInfoAndOpensTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The runnable is given the ad manager, so the ad manager's activity is set to the
        // Robolectric activity before posting.
        ServiceLocator.getAdManager().activity = activity;
        ServiceLocator.getModuleRegistry().register("nf_firebase_lib", new DefaultAdListener() {
            @Override
            public String getString() {
                return "Version 2 is out";
            }
        });
        // as RemoteConfigManager2 posts it for app_update_long 3
        activity.runOnUiThread(new UpdateRunnable(ServiceLocator.getAdManager()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 2 is out", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click queued before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
