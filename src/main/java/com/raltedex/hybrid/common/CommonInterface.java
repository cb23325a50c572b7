/*
 * Sends the app's init request and routes the result. On success the InitActModel is stored
 * through InitActModelDao and then handed to the caller's callback; on failure the error and
 * message go straight to the callback. Callers subclass CommonRequestCallBackInterface, whose
 * methods all do nothing, and override only the ones they need.
 */
package com.raltedex.hybrid.common;

import com.raltedex.hybrid.constant.ApkConstant;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.http.InterfaceServer;
import com.raltedex.hybrid.http.SDRequestCallBack;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.hybrid.model.RequestModel;
import com.lidroid.xutils.exception.HttpException;

public class CommonInterface
{
	public static void requestInitInterface(CommonRequestCallBackInterface<InitActModel> mResponseModelInterface)
	{
		RequestModel model = new RequestModel();
		SDRequestCallBack<InitActModel> mResponseHandler = new SDRequestCallBack<InitActModel>(){

			@Override
			public void onSuccessModel(InitActModel actModel)
			{
				// The model is stored before the callback runs, so the callback can read the saved
				// model; the store happens even when no callback was given.
				InitActModelDao.insertOrUpdateModel(actModel);
				if (mResponseModelInterface != null)
				{
					mResponseModelInterface.onSuccess(actModel);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				if (mResponseModelInterface != null)
				{
					mResponseModelInterface.onFailure(error, msg);
				}
			}

		};

		// The empty RequestModel is posted to the init endpoint instead of the default domain.
		InterfaceServer.getInstance().requestInterface(model, mResponseHandler, ApkConstant.SERVER_URL_INIT_URL);
	}

	/**
	 * 请求数据的回调类
	 * @param <T>
	 */
	public static class CommonRequestCallBackInterface<T extends BaseActModel>
	{

		/**
		 * 开始请求
		 */
		public void onStart()
		{
		}

		/**
		 * 请求成功
		 * @param model
		 */
		public void onSuccess(T model)
		{
		}

		/**
		 * 请求失败
		 * @param error
		 * @param msg
		 */
		public void onFailure(HttpException error, String msg)
		{
		}

		public void onFailure()
		{
		}
	}

}
