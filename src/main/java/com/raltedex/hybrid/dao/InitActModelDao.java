/*
 * Caches the one InitActModel as a JSON string under a single key through SPUtils; each insert
 * replaces the previous value.
 */
package com.raltedex.hybrid.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.hybrid.utils.SPUtils;

/**
 * 初始化接口实体的本地缓存，以 json 存在 SharedPreferences
 */
public class InitActModelDao {
    private static final String KEY = "init_act_model";

    public static void insertOrUpdateModel(InitActModel model) {
        SPUtils.put(App.getApplication(), KEY, JSON.toJSONString(model));
    }

    public static InitActModel queryModel() {
        String json = (String) SPUtils.get(App.getApplication(), KEY, "");
        // When nothing is stored, the "" default gives null, so callers must handle a missing
        // cache.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, InitActModel.class);
    }
}
