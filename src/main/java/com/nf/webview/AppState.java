package com.nf.webview;

/**
 * Whether the web view screen is open.
 */
public final class AppState {
    private static final AppState instance = new AppState();

    public volatile boolean isActive = false;

    public static AppState getInstance() {
        return instance;
    }
}
