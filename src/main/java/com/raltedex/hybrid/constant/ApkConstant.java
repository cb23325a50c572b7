/*
 * Holds the server URLs: the base domain, the init endpoint built from it, and the domain with a
 * query flag appended.
 */
package com.raltedex.hybrid.constant;

public class ApkConstant
{

	/** app域名 */
	public static final String SERVER_URL_DOMAIN = "http://wap.shop.example/";

	/** 默认初始化接口 */
	public static final String SERVER_URL_INIT_URL = SERVER_URL_DOMAIN + "System/init";

	/**
	 * Appended directly after the domain's trailing slash to form the animation URL below.
	 */
	public static final String SERVER_URL_ADD_PARAMS = "?show_prog=1";
	/** 显示加载动画的地址 */
	public static final String SERVER_URL_SHOW_ANIM = SERVER_URL_DOMAIN + SERVER_URL_ADD_PARAMS;

}
