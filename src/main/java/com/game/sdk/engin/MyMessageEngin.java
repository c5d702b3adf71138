/*
 * Fetches one page of a user's message list asynchronously. getMessageList packs page, g and
 * user_id into form fields. agetResultInfo posts them to MY_MESSAGE_LIST_URL through the shared
 * OKHttpRequest and parses the reply into a ResultInfo<MyMessageList>. The caller's Callback gets
 * onSuccess with that result. It gets onFailure with the raw Response when the request fails or
 * the body yields no result.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.MyMessageList;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: MyMessageEngin
 * @Description: 我的消息列表接口
 */
public class MyMessageEngin extends BaseEngin<MyMessageList> {

	public Context mContext;
	public String userId;

	/***************************** Core Code Start *******************************/

	@Override
	public String getUrl() {
		return ServerConfig.MY_MESSAGE_LIST_URL;
	}

	private static MyMessageEngin myMessageEngin;

	/**
	 * Returns the shared instance. It is built with the context of the first call, and later
	 * contexts are ignored.
	 */
	public static MyMessageEngin getImpl(Context context) {

		if (myMessageEngin == null) {

			synchronized (MainModuleEngin.class) {

				myMessageEngin = new MyMessageEngin(context);
			}
		}

		return myMessageEngin;
	}

	/***************************** Core Code End *******************************/

	public MyMessageEngin(Context context) {
		super(context);
	}

	/**
	 * Stores userId, but getMessageList takes its own userId and never reads this field.
	 */
	public MyMessageEngin(Context context, String userId) {
		super(context);
		this.mContext = context;
		this.userId = userId;
	}

	public void getMessageList(String userId, int page, String gid,
			Callback<MyMessageList> callback) {

		Map<String, String> paramsMap = new HashMap<String, String>();
		// page is sent as decimal text, so page 2 becomes "2".
		paramsMap.put("page", page + "");
		paramsMap.put("g", gid);
		paramsMap.put("user_id", userId);
		agetResultInfo(true, paramsMap, callback);
	}

	public void agetResultInfo(boolean isShowLoading,
			Map<String, String> mapParams, final Callback<MyMessageList> callback) {

		// A null map becomes an empty one, so the request still goes out with no fields.
		if (null == mapParams) {
			mapParams = new HashMap<String, String>();
		}
		try {
			OKHttpRequest.getImpl().apost2(getUrl(), mapParams,
					new OnHttpResonseListener() {

						@Override
						public void onSuccess(Response response) {

							ResultInfo<MyMessageList> resultInfo = null;
							try {

								// TypeReference keeps the generic type, so data is parsed as
								// MyMessageList and not as a raw JSON object.
								resultInfo = JSON
										.parseObject(
												response.body,
												new TypeReference<ResultInfo<MyMessageList>>() {
												});
							} catch (Exception e) {

								// 失败回调由下方统一处理
								response.body = "服务器错误，请联系客服";

								e.printStackTrace();
								Logger.msg("agetResultInfo异常->JSON解析错误（服务器返回数据格式不正确）");
							}
							// With a null callback the reply is parsed and then dropped.
							if (callback != null) {

								// A null result means parsing threw or yielded nothing. Both cases
								// reach onFailure, and on a parse error the body has been replaced
								// by the message set above.
								if (resultInfo != null) {

									callback.onSuccess(resultInfo);
								} else {

									callback.onFailure(response);
								}
							}
						}

						@Override
						public void onFailure(Response response) {

							if (callback != null) {

								callback.onFailure(response);
							}
						}
					}, isShowLoading);
		} catch (Exception e) {

			// An error while starting the request is only logged. The callback is then never
			// called.
			Logger.msg("agetResultInfo异常->" + e.getMessage());
		}
	}

}
