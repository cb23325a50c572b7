/*
 * Holds a WeChat login result's error code and text, openId, code, state, url, language and
 * country as plain public fields.
 */
package com.raltedex.hybrid.model;

/**
 * 微信登录结果
 */
public class WxLoginResult {
    public int errCode;
    public String errStr;
    public String openId;
    public String code;
    public String state;
    public String url;
    public String lang;
    public String country;
}
