/*
 * Holds one request's parameters, optional upload files and the request and response format codes,
 * which both start at 1 (json), and exposes them through getters only.
 */
package com.raltedex.hybrid.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体
 */
public class RequestModel {
    /** 请求参数 */
    private Map<String, Object> mData = new HashMap<>();
    /** 上传的文件 */
    private Map<String, File> mDataFile;
    /** 请求数据的格式：0 base64，1 json，4 aes */
    private int mRequestDataType = 1;
    /** 返回数据的格式：1 json */
    private int mResponseDataType = 1;

    public Map<String, Object> getmData() {
        return mData;
    }

    /**
     * Unlike mData, the file map starts null, so callers must check it before iterating.
     */
    public Map<String, File> getmDataFile() {
        return mDataFile;
    }

    public int getmRequestDataType() {
        return mRequestDataType;
    }

    public int getmResponseDataType() {
        return mResponseDataType;
    }
}
