/*
 * Adapts the xUtils string callback to typed models. onSuccess parses the body into T with
 * fastjson and calls onSuccessModel; parse errors and null results go to onFailure.
 */
package com.raltedex.hybrid.http;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的 json 解析成 T；解析不了时走 onFailure
 */
public abstract class SDRequestCallBack<T> extends RequestCallBack<String> {

    public abstract void onSuccessModel(T actModel);

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // T is read from the subclass's generic superclass, so it must be created as a direct
        // subclass with T fixed, as in new SDRequestCallBack<InitActModel>() {...}. A raw subclass
        // makes this cast throw.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T model;
        try {
            model = JSON.parseObject(responseInfo.result, type);
        } catch (RuntimeException e) {
            onFailure(new HttpException(e.getMessage(), e), responseInfo.result);
            return;
        }
        // A body that parses to null goes to onFailure instead of onSuccessModel.
        if (model == null) {
            onFailure(new HttpException("empty body", null), responseInfo.result);
        } else {
            onSuccessModel(model);
        }
    }
}
