/*
 * Field names match the init response's JSON keys. fastjson fills them, and InitActModelDao caches
 * the whole object as JSON.
 */
package com.raltedex.hybrid.model;

/**
 * 初始化接口返回的实体
 */
public class InitActModel extends BaseActModel {
    /** 首页地址 */
    public String site_url;
    /** 最新的安卓版本号 */
    public int android_version;
    /** 新版本的下载地址 */
    public String android_down_url;

    public String getSite_url() {
        return site_url;
    }
}
