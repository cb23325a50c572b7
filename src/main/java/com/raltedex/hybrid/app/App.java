/*
 * Application class that publishes itself through a static accessor set in onCreate. It also keeps
 * the list of open screens so they can all be closed at once.
 */
package com.raltedex.hybrid.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    private static App mApp;
    /** 打开着的界面，由 BaseActivity 登记 */
    public final List<Activity> mActivities = new ArrayList<>();

    public static App getApplication() {
        // Null until onCreate has run.
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }

    /**
     * 退出应用：关闭所有界面
     *
     * @param isBackground 为 false 时同时结束进程
     */
    public void exitApp(boolean isBackground) {
        // Iterates over a copy because BaseActivity.onDestroy removes entries from mActivities.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        if (!isBackground) {
            // Ends the current process right after the finish requests are issued.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
