/*
 * Single entry point for network requests, built as a lazily created singleton. It checks
 * connectivity, builds the URL and parameters from a RequestModel, and sends them through
 * HttpManager's shared client. The public overloads take either a plain URL (GET) or a model with
 * an optional custom URL (POST), and they pass on to two private senders. When the network is
 * unavailable no request is sent: a toast is shown, onFailure gets a null exception and a message,
 * and null is returned in place of a handler.
 */
package com.raltedex.hybrid.http;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.constant.ApkConstant;
import com.raltedex.hybrid.model.RequestModel;
import com.raltedex.hybrid.utils.AESUtil;
import com.raltedex.hybrid.utils.SDToast;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.ta.util.netstate.TANetWorkUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class InterfaceServer
{
	private static final String TAG = "InterfaceServer";

	/**
	 * The instance is built when Holder is first loaded, which happens on the first getInstance
	 * call; class initialization runs once, so only one instance exists.
	 */
	private static final class Holder
	{
		static final InterfaceServer mInstance = new InterfaceServer();
	}

	private InterfaceServer()
	{
	}

	public static InterfaceServer getInstance()
	{
		return Holder.mInstance;
	}

	/**
	 * GET：NORMAL GET
	 * @param url
	 * @param requestCallBack
	 */
	public HttpHandler<String> requestInterface(String url, RequestCallBack<String> requestCallBack)
	{
		// The url is sent as given, with no model parameters or type fields added.
		return requestInterface(HttpMethod.GET, url, requestCallBack);
	}

	private HttpHandler<String> requestInterface(HttpMethod httpMethod, String url, RequestCallBack<String> responseListener)
	{
		HttpHandler<String> httpHandler = null;
		if (TANetWorkUtil.isNetworkAvailable(App.getApplication()))
		{
			httpHandler = HttpManager.getHttpUtils().send(HttpMethod.GET, url, responseListener);
		} else
		{
			SDToast.showToast("网络不可用");
			// The failure is reported before this method returns, on the calling thread, so
			// callers must also handle the null handler.
			responseListener.onFailure(null, "网络不可用");
		}
		return httpHandler;
	}

	/**
	 * POST：NORMAL POST
	 */
	public HttpHandler<String> requestInterface(RequestModel model, RequestCallBack<String> responseListener)
	{
		// No custom URL is given, so the request goes to the default domain.
		return requestInterface(HttpMethod.POST, model, responseListener, null);
	}

	/**
	 * POST：NORMAL POST,自定义服务器地址
	 * @param model 请求实体
	 * @param responseListener 请求回调类
	 * @param url 自定义的服务器地址
	 * @return
	 */
	public HttpHandler<String> requestInterface(RequestModel model, RequestCallBack<String> responseListener, String url)
	{
		return requestInterface(HttpMethod.POST, model, responseListener, url);
	}

	/**
	 * For POST, the url falls back to the domain when it is null or empty, and the model becomes
	 * request parameters. For GET, the parameters are written into the URL and requestParams stays
	 * null.
	 */
	private HttpHandler<String> requestInterface(HttpMethod httpMethod, RequestModel model, RequestCallBack<String> responseListener, String url)
	{
		HttpHandler<String> httpHandler = null;
		if (TANetWorkUtil.isNetworkAvailable(App.getApplication()))
		{
			String requestUrl = null;
			RequestParams requestParams = null;
			if (httpMethod == HttpMethod.POST)
			{
				// For example, a null url posts to SERVER_URL_DOMAIN, while passing
				// SERVER_URL_INIT_URL posts to the init endpoint.
				requestUrl = !TextUtils.isEmpty(url) ? url : ApkConstant.SERVER_URL_DOMAIN;
				requestParams = getRequestParamsNormalPost(model);
			} else if (httpMethod == HttpMethod.GET)
			{
				requestUrl = getRequestUrlNormalHttpGet(model);
			}
			httpHandler = HttpManager.getHttpUtils().send(httpMethod, requestUrl, requestParams, responseListener);
		} else
		{
			SDToast.showToast("网络不可用");
			responseListener.onFailure(null, "网络不可用");
		}
		return httpHandler;
	}

	/**
	 * 组装成get url请求
	 * @param model
	 * @return
	 */
	@SuppressWarnings("unused")
	private String getRequestUrlRequestDataHttpGet(RequestModel model)
	{
		// Type 0 sends the map's JSON encoded in Base64, type 1 sends the raw JSON, and type 4
		// sends it AES-encrypted; any other code, or a null model, leaves requestData empty.
		String requestData = "";
		if (model != null)
		{
			Map<String, Object> data = model.getmData();
			String json = JSON.toJSONString(data);
			if (model.getmRequestDataType() == 0)
			{
				requestData = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
			} else if (model.getmRequestDataType() == 1)
			{
				requestData = json;
			} else if (model.getmRequestDataType() == 4)
			{
				requestData = AESUtil.encrypt(json, "YOUR_AES_KEY_HERE");
			}
		}
		StringBuilder sb = new StringBuilder(ApkConstant.SERVER_URL_DOMAIN + "?");
		sb.append("requestData").append("=").append(requestData);
		sb.append("&").append("i_type").append("=").append(String.valueOf(model.getmRequestDataType()));
		sb.append("&").append("r_type").append("=").append(String.valueOf(model.getmResponseDataType()));
		return sb.toString();
	}

	/**
	 * 正常的get
	 * @param model
	 * @return
	 */
	private String getRequestUrlNormalHttpGet(RequestModel model)
	{
		// Builds domain?k=v&...&i_type=..&r_type=.. from the model. For example, data {a=1, b=2}
		// with both types 1 yields ?a=1&b=2&i_type=1&r_type=1, in the map's iteration order, with
		// values written through toString.
		StringBuilder sb = new StringBuilder(ApkConstant.SERVER_URL_DOMAIN + "?");
		if (model != null)
		{
			Set<Entry<String, Object>> listParam = model.getmData().entrySet();
			for (Entry<String, Object> e : listParam)
			{
				sb.append(e.getKey());
				sb.append("=");
				sb.append(e.getValue());
				sb.append("&");
			}
			// Cuts the trailing & left by the last entry before the type fields are appended.
			sb.setLength(sb.length() - 1);
		}
		sb.append("&").append("i_type").append("=").append(String.valueOf(model.getmRequestDataType()));
		sb.append("&").append("r_type").append("=").append(String.valueOf(model.getmResponseDataType()));
		return sb.toString();
	}

	/**
	 * 获取封装了requestData的RequestParams
	 * @param model
	 * @return
	 */
	@SuppressWarnings("unused")
	private RequestParams getRequestParamsRequestDataPost(RequestModel model)
	{
		// Prints both GET forms of the same model to standard output; the returned params are not
		// affected.
		System.out.println(TAG + "=" + getRequestUrlRequestDataHttpGet(model));
		System.out.println(TAG + "=" + getRequestUrlNormalHttpGet(model));
		RequestParams requestParams = new RequestParams();
		Map<String, Object> data = model.getmData();
		Map<String, File> dataFile = model.getmDataFile();
		// The whole data map travels as one requestData query parameter, encoded by type code,
		// together with i_type and r_type; when data is null, none of the three is added.
		if (data != null)
		{
			String requestData = "";
			String json = JSON.toJSONString(data);
			if (model.getmRequestDataType() == 0)
			{
				requestData = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
			} else if (model.getmRequestDataType() == 1)
			{
				requestData = json;
			} else if (model.getmRequestDataType() == 4)
			{
				requestData = AESUtil.encrypt(json, "YOUR_AES_KEY_HERE");
			}
			requestParams.addQueryStringParameter("requestData", requestData);
			requestParams.addQueryStringParameter("i_type", String.valueOf(model.getmRequestDataType()));
			requestParams.addQueryStringParameter("r_type", String.valueOf(model.getmResponseDataType()));
		}
		if (dataFile != null)
		{
			for (Entry<String, File> itemFile : dataFile.entrySet())
			{
				if (itemFile != null)
				{
					requestParams.addBodyParameter(itemFile.getKey(), itemFile.getValue());
				}
			}
		}
		return requestParams;
	}

	/**
	 * 获取requestParams
	 * @param model
	 * @return
	 */
	private RequestParams getRequestParamsNormalPost(RequestModel model)
	{
		System.out.println(TAG + "=" + getRequestUrlNormalHttpGet(model));
		RequestParams requestParams = new RequestParams();
		// Each entry becomes its own query parameter. A null key or value is sent as an empty
		// string, and other values go through String.valueOf, so the integer 3 is sent as 3.
		Map<String, Object> dataString = model.getmData();
		if (dataString != null)
		{
			Iterator<Entry<String, Object>> itString = dataString.entrySet().iterator();
			while (itString.hasNext())
			{
				Entry<String, Object> e = itString.next();
				String key = e.getKey() == null ? "" : e.getKey();
				String value = "";
				if (e.getValue() != null)
				{
					value = String.valueOf(e.getValue());
				}
				requestParams.addQueryStringParameter(key, value);
			}
			// The type fields are added only when data is non-null, so a model that carries only
			// files sends no type fields.
			requestParams.addQueryStringParameter("i_type", String.valueOf(model.getmRequestDataType()));
			requestParams.addQueryStringParameter("r_type", String.valueOf(model.getmResponseDataType()));
		}
		// The model must not be null, because it is dereferenced above without a check.
		Map<String, File> dataFile = model.getmDataFile();
		if (dataFile != null)
		{
			Iterator<Entry<String, File>> itFile = dataFile.entrySet().iterator();
			while (itFile.hasNext())
			{
				Entry<String, File> itemFile = itFile.next();
				if (itemFile != null)
				{
					// Files are added as body parameters under their map keys, kept separate from
					// the query fields above.
					requestParams.addBodyParameter(itemFile.getKey(), itemFile.getValue());
				}
			}
		}
		return requestParams;
	}

}
