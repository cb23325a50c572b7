/*
 * Forwards progress and title callbacks to a wrapped WebChromeClient and leaves file choosing to
 * subclasses; every other callback keeps WebChromeClient's default.
 */
package com.raltedex.library.webview.absclass;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把调用转给包装的 WebChromeClient；旧版 WebView 的文件选择调用转给 openFileChooser(uploadMsg, acceptType)
 */
public abstract class AbsWebChromeClient extends WebChromeClient {
    private final WebChromeClient mClient;

    public AbsWebChromeClient(WebChromeClient client) {
        mClient = client;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mClient.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mClient.onReceivedTitle(view, title);
    }

    /**
     * Drops the capture argument. Neither openFileChooser form overrides a WebChromeClient method,
     * so the compiler cannot check their signatures.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    /**
     * Empty by default; subclasses override this form to handle the request.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
    }
}
