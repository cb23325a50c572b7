/*
 * Each start command sends one asynchronous init request and returns at once. The callback, not
 * onStartCommand, decides whether to offer an upgrade and then ends the service, so nothing else
 * keeps it running.
 */
package com.raltedex.hybrid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.hybrid.utils.IntentUtil;

import net.evdario.www.BuildConfig;

/**
 * 请求初始化接口（结果由 CommonInterface 缓存），有新版本时用浏览器打开下载地址，完成后停止
 */
public class AppUpgradeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        CommonInterface.requestInitInterface(new CommonInterface.CommonRequestCallBackInterface<InitActModel>() {
            @Override
            public void onSuccess(InitActModel model) {
                if (model.android_version > BuildConfig.VERSION_CODE && !TextUtils.isEmpty(model.android_down_url)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because a service has no task to start the
                    // browser in. Example: version 2 against a build of version 1 opens the URL,
                    // and equal versions do nothing.
                    startActivity(IntentUtil.showHTML(model.android_down_url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // stopSelf with this start id only stops the service if no later start command
                // arrived in the meantime.
                stopSelf(startId);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopSelf(startId);
            }
        });
        // The service is not restarted if it is killed; the next start command requests again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
