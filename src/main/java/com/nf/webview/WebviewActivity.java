/*
 * Activity that shows the page named by the intent's "url" extra in a WebView with JavaScript and
 * DOM storage on. Links go to UrlHandler first and downloads go to DownloadHandler. An optional
 * serialized WebCallBack is told when the view opens. A "closeMode" extra of 1 shows a back button
 * that walks the page history; any other value shows a close button that ends the activity at
 * once. Leaving by back or close sets AppState's isActive to false, and hideActivity and
 * showActivity switch the window between invisible and untouchable and its normal state.
 */
package com.nf.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.carrom.board.multiplayer.pool.R;

public class WebviewActivity extends Activity {
    /**
     * Used when the intent has no "closeMode" extra, which selects the close button.
     */
    public static final int DEFAULT_CLOSE_MODE = 0;
    public WebView webView;
    public Button closeButton;
    public Button backButton;
    public View closeView;
    public WebCallBack webCallBack;

    public void hideActivity(){
        Window window = getWindow();
        // Passing the same flag as value and mask turns that one flag on and leaves the other
        // window flags as they were.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Make the window fully transparent
        window.getDecorView().setAlpha(0);
    }

    public void showActivity(){
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Make the window fully opaque again
        window.getDecorView().setAlpha(1);
    }

    @Override
    public void onBackPressed() {
        // webView is null only before onCreate has assigned it, and then back simply leaves.
        if(webView == null){
            super.onBackPressed();
            AppState.getInstance().isActive = false;
        }else {
            // Back first steps through the page history, and leaves the activity only when there
            // is no earlier page.
            if(webView.canGoBack()){
                webView.goBack();
            }else {
                super.onBackPressed();
                AppState.getInstance().isActive = false;
            }
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
                String url = request.getUrl().toString();
                try{
                    // A true result means UrlHandler dealt with the link, so the WebView does not
                    // load it.
                    if(UrlHandler.handle(WebviewActivity.this, url)){
                        return true;
                    }
                }catch (Throwable e){
                    // Any error from the handler also counts as handled, so the link is dropped
                    // rather than loaded.
                    return true;
                }
                // Links UrlHandler declines fall through to the default, which lets the WebView
                // load them itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setDownloadListener(new DownloadHandler(this));
        Intent intent = getIntent();
        // Android 13 (API 33) and later take the type-checked overload; older versions use the
        // untyped call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webCallBack = intent.getSerializableExtra("webCallBack", WebCallBack.class);
        } else {
            webCallBack = (WebCallBack) intent.getSerializableExtra("webCallBack");
        }
        if (webCallBack != null) {
            // Runs on every onCreate, so a recreated activity reports opening again.
            webCallBack.onWebViewOpened();
        }

        closeView = findViewById(R.id.close_view);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.close_view_corner_radius));
        // ARGB colour: alpha 0x99 is 153 of 255, roughly 60% opaque black behind the close
        // controls.
        gradientDrawable.setColor(0x99000000);
        closeView.setBackground(gradientDrawable);

        closeButton = findViewById(R.id.close_view_btn);
        backButton = findViewById(R.id.back_btn);
        if(intent.getIntExtra("closeMode", DEFAULT_CLOSE_MODE) == 1) {

            // Reuses onBackPressed, so this button steps back through pages before it closes the
            // activity.
            backButton.setOnClickListener(v -> onBackPressed());
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }else{
            // Ends the activity at once, whatever page history the WebView holds.
            closeButton.setOnClickListener(v -> { AppState.getInstance().isActive = false; finish(); });
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }
}
