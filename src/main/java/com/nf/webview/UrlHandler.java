package com.nf.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Links the web view cannot load itself (market:, intent:, tel:, mailto: ...) go to the app that
 * handles them.
 */
public final class UrlHandler {
    /** False for http(s), which the web view loads; true once another app was asked to open it. */
    public static boolean handle(Activity activity, String url) throws Exception {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            return false;
        }
        Intent intent = scheme.equalsIgnoreCase("intent")
                ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
        return true;
    }
}
