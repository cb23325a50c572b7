/*
 * Common base for the app's screens. Each instance is registered in App's activity list and with
 * the default EventBus while it lives, and subclasses override the empty hooks. onEventMainThread
 * receives SDBaseEvent posts, such as those from the page script bridge, on the main thread.
 * Setting mIsExitApp makes Back quit the whole app.
 */
package com.raltedex.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltedex.hybrid.app.App;
import com.sunday.eventbus.SDBaseEvent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends Activity {
    /** 返回键是否退出应用 */
    protected boolean mIsExitApp = false;
    /** 加载中显示的图片 */
    protected ImageView mBaseImageView;
    /** 上次按返回键的时间 */
    protected long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App.onCreate must already have run, or getApplication() returns null here. The EventBus
        // register call needs an onEvent-style method, which onEventMainThread supplies.
        App.getApplication().mActivities.add(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here, in the reverse of onCreate's order, keeps finished screens out of
        // EventBus and out of App's list.
        EventBus.getDefault().unregister(this);
        App.getApplication().mActivities.remove(this);
        super.onDestroy();
    }

    public void onEventMainThread(SDBaseEvent event) {
    }

    public void onRefreshWebView(String url) {
    }

    protected void onRefreshWebView() {
    }

    @Override
    public void onBackPressed() {
        // When true, Back finishes every registered screen and ends the process instead of closing
        // only this one.
        if (mIsExitApp) {
            exitApp();
        } else {
            super.onBackPressed();
        }
    }

    protected void exitApp() {
        App.getApplication().exitApp(false);
    }

    /**
     * Acts only if a subclass has set mBaseImageView; otherwise nothing happens.
     */
    public void showDialog() {
        if (mBaseImageView != null) {
            mBaseImageView.setVisibility(View.VISIBLE);
        }
    }

    public void dimissDialog() {
        if (mBaseImageView != null) {
            mBaseImageView.setVisibility(View.GONE);
        }
    }
}
