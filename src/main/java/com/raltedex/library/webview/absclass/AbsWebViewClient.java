/*
 * Wraps a WebViewClient. Links whose text does not start with http are opened by the system
 * through the activity, while other links and the page start and finish callbacks go to the
 * wrapped client.
 */
package com.raltedex.library.webview.absclass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把调用转给包装的 WebViewClient；非 http 链接（tel:、weixin: 等）交给系统打开
 */
public abstract class AbsWebViewClient extends WebViewClient {
    private final WebViewClient mClient;
    private final Activity mActivity;

    public AbsWebViewClient(WebViewClient client, Activity activity) {
        mClient = client;
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix test also lets https through. Example: a tel: link goes to the dialer and
        // never loads in the page.
        if (!url.startsWith("http")) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returns true even when no app can open the link, so the page does not try to load
            // it; the error is only printed.
            return true;
        }
        return mClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mClient.onPageFinished(view, url);
    }
}
