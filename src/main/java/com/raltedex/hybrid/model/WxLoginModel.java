/*
 * Holds the scope and state of a WeChat login request as public fields with no accessors.
 */
package com.raltedex.hybrid.model;

/**
 * 微信登录请求
 */
public class WxLoginModel {
    public String scope;
    public String state;
}
