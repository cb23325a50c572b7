/*
 * Keeps one shared HttpUtils client, created on first use with a ten-second timeout and response
 * caching turned off. Each time the client is handed out, its cookie store is replaced with one
 * rebuilt from the cookie string saved in preferences. Every saved name and value becomes a cookie
 * scoped to the server domain's host and root path, so requests to that host carry them.
 */
package com.raltedex.hybrid.http;

import android.net.Uri;
import android.text.TextUtils;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.constant.ApkConstant;
import com.raltedex.hybrid.utils.SDCookieFormater;
import com.raltedex.hybrid.utils.SPUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.util.Map;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * http请求管理器
 * 
 */
public class HttpManager
{

	private static HttpUtils mHttpUtils;
	private static final int TIME_OUT = 10 * 1000;

	/**
	 * 获取HttpUtils对象并赋值cookie
	 * @return
	 */
	public static HttpUtils getHttpUtils()
	{
		if (mHttpUtils == null)
		{
			mHttpUtils = new HttpUtils(TIME_OUT);
			mHttpUtils.configCurrentHttpCacheExpiry(0);
		}
		// This runs on every call, not only at creation, so a cookie saved since the last request
		// is included in the next one.
		mHttpUtils.configCookieStore(getPreferencesCookieStore());
		return mHttpUtils;
	}

	private static PreferencesCookieStore getPreferencesCookieStore()
	{
		PreferencesCookieStore pcs = new PreferencesCookieStore(App.getApplication());
		String cookie = (String) SPUtils.get(App.getApplication(), "cookie", "");
		if (!TextUtils.isEmpty(cookie))
		{
			SDCookieFormater formater = new SDCookieFormater(cookie);
			Map<String, String> mapCookie = formater.format();
			if (!mapCookie.isEmpty())
			{
				for (Map.Entry<String, String> item : mapCookie.entrySet())
				{
					BasicClientCookie bcc = new BasicClientCookie(item.getKey(), item.getValue());
					// Only the host part of the domain constant is used, without its scheme or
					// path.
					bcc.setDomain(Uri.parse(ApkConstant.SERVER_URL_DOMAIN).getHost());
					bcc.setPath("/");
					pcs.addCookie(bcc);
				}
			}
		}
		return pcs;
	}

}
