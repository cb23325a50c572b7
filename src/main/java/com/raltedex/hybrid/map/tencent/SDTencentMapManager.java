/*
 * Eagerly created singleton that asks the Tencent location SDK for one fresh fix, using the
 * application context.
 */
package com.raltedex.hybrid.map.tencent;

import com.raltedex.hybrid.app.App;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

/**
 * 腾讯定位
 */
public class SDTencentMapManager {
    private static final SDTencentMapManager mInstance = new SDTencentMapManager();

    public static SDTencentMapManager getInstance() {
        return mInstance;
    }

    /** 请求一次定位，结果交给 listener */
    public void startLocation(TencentLocationListener listener) {
        // App.onCreate must already have run, because App.getApplication() supplies the context;
        // exactly one result goes to listener.
        TencentLocationManager.getInstance(App.getApplication()).requestSingleFreshLocation(listener);
    }
}
