/*
 * A WebView with JavaScript and DOM storage turned on and a single JS bridge named App.
 * loadJsFunction builds a call string from a function name and JSON-encoded arguments and runs it
 * on the UI thread. Touch can be switched off completely.
 */
package com.raltedex.library.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

/**
 * 应用的 WebView：页面通过名为 App 的 js 接口调用应用，应用通过 loadJsFunction 调用页面
 */
public class CustomWebView extends WebView {
    public static final String JS_INTERFACE_NAME = "App";
    /** 为 true 时屏蔽触摸（加载中） */
    private boolean mIsShieldingOnTouch = false;

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object) {
        addJavascriptInterface(object, JS_INTERFACE_NAME);
    }

    public void setCacheMode(int mode) {
        getSettings().setCacheMode(mode);
    }

    public void get(String url) {
        loadUrl(url);
    }

    /**
     * 调用页面的 js 函数 name(args)，字符串参数加引号；name 已带括号（如 "js_back()"）时原样执行
     */
    public void loadJsFunction(String name, Object... args) {
        StringBuilder js = new StringBuilder(name);
        // A name that already ends in ")" is run as it is, and args are ignored.
        if (!name.endsWith(")")) {
            js.append('(');
            for (int i = 0; i < args.length; i++) {
                // Each argument is JSON-encoded, so strings get quotes and objects become
                // literals: ("f", "a", 1) gives f("a",1), no arguments give f(), and a null
                // argument gives null.
                js.append(i > 0 ? "," : "").append(JSON.toJSONString(args[i]));
            }
            js.append(')');
        }
        final String script = js.toString();
        // evaluateJavascript must run on the UI thread, so calls from other threads, such as
        // sensor callbacks, are posted; the script's result is discarded.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    public void setmIsShieldingOnTouch(boolean isShieldingOnTouch) {
        mIsShieldingOnTouch = isShieldingOnTouch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while shielding consumes the touch without passing it to the page.
        return mIsShieldingOnTouch || super.onTouchEvent(event);
    }
}
