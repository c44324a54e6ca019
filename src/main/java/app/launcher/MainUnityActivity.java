/*
 * Topmost Unity activity. It hides the title bar, keeps the application context in a static field
 * and starts the native bridge after the base setup. It also logs pause, resume and stop, and
 * offers a clipboard helper. initSdk runs initPlugins, which is empty here.
 */
package app.launcher;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;

import app.common.Logger;

import com.nf.service.JniService;

public class MainUnityActivity extends UnityPlayerActivity {

    public ClipboardManager clipboardManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate sets the content view.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // appContext is static and reassigned on each onCreate. copyTextToClipboard reads it, so
        // that method cannot work before onCreate has run.
        appContext = this.getApplicationContext();
        JniService.init(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onResume");
    }

    @Override
    public final void onStop() {
        Logger.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
        super.onStop();
    }

    public static Context appContext;
    public void placeholder() {
    }

    /**
     * The game's InitSdk (either bridge) starts the plugins here.
     */
    public void initSdk() {
        initPlugins();
    }

    /**
     * Creates and starts the plugins; the launcher activity overrides it.
     */
    public void initPlugins() {
    }

    public void copyTextToClipboard(final String text) {
        // A thread without a Looper gets one prepared before the clipboard service is used. The
        // clip is labelled data.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        this.clipboardManager.setPrimaryClip(ClipData.newPlainText("data", text));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
