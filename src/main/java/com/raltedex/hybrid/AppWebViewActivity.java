/*
 * Shows the URL from the launching intent in a CustomWebView. When open_type is "2", navigation
 * inside the page is stopped and the target URL goes back to the caller as the activity result.
 * Otherwise the WebView follows links itself.
 */
package com.raltedex.hybrid;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltedex.library.webview.CustomWebView;

/**
 * 应用内打开链接。open_type 为 "2" 时，页面上点开的链接交回首页打开（RESULT_OK，extra_url）；
 * 其余类型的链接在本页打开
 */
public class AppWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomWebView webView = new CustomWebView(this);
        setContentView(webView);
        final String openType = getIntent().getStringExtra("open_type");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("2".equals(openType)) {
                    onRefreshWebView(url);
                    // Returning true cancels the load here, and onRefreshWebView then finishes
                    // this screen with the URL.
                    return true;
                }
                // false lets the WebView load the link in this page.
                return false;
            }
        });
        webView.get(getIntent().getStringExtra(MainActivity.EXTRA_URL));
    }

    @Override
    public void onRefreshWebView(String url) {
        setResult(RESULT_OK, new Intent().putExtra(MainActivity.EXTRA_URL, url));
        finish();
    }
}
