/*
 * Unity-hosting activity that publishes the application context statically, starts JniService with
 * itself, and offers clipboard copy and read helpers. The remaining hooks are empty defaults for
 * subclasses to fill.
 */
package com.nf.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import common.NfLog;

import com.nf.service.JniService;

public class BaseAppActivity extends UnityPlayerActivity
{
    /**
     * Application context set in onCreate; null before then, so copyTextToClipboard depends on
     * onCreate having run.
     */
    public static Context m_instance;
    public ClipboardManager clipboardManager;

    public void onCreate(final Bundle bundle) {
        // Window feature 1 (no title) must be requested before the superclass sets the content
        // view.
        this.requestWindowFeature(1);
        super.onCreate(bundle);
        m_instance = this.getApplicationContext();
        JniService.init(this);
    }

    public void onStop() {
        NfLog.info(">>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
        super.onStop();
    }

    public void onPause() {
        super.onPause();
        NfLog.info(">>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        NfLog.info(">>>>>>>>>>>>>>>>>>>>>>>>>>onResume");
    }

    public void initSdk() {
    }

    public void hideLogo() {
    }

    public void toPay(final int id, final int count) {
    }

    public String getLeaderBoardId(final int index) {
        return "";
    }

    public void copyTextToClipboard(final String text) {
        // A Looper is prepared on calling threads that have none before the clipboard service is
        // fetched.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.clipboardManager = (ClipboardManager)m_instance.getSystemService("clipboard");
        final ClipData primaryClip = ClipData.newPlainText("data", (CharSequence)text);
        this.clipboardManager.setPrimaryClip(primaryClip);
    }

    /**
     * Reads through the manager stored by copyTextToClipboard. Before any copy, or when the clip
     * is missing or not plain text, it returns the four-letter string "null", not a null
     * reference.
     */
    public String getTextFromClipboard() {
        if (this.clipboardManager != null && this.clipboardManager.hasPrimaryClip() && this.clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
            return this.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
        }
        return "null";
    }
}
