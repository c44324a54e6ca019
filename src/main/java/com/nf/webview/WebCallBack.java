package com.nf.webview;

import java.io.Serializable;

/**
 * Optional callback passed to the web view screen in the "webCallBack" extra.
 */
public interface WebCallBack extends Serializable {
    void onWebViewOpened();
}
