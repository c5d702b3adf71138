/*
 * Requests a gift code for a user asynchronously. receiveGamePk posts gift_id and user_id to
 * CONVERT_GAME_PACKAGE_URL through the shared OKHttpRequest. agetResultInfo parses the reply into
 * ResultInfo<ReceiveGamePackageInfo> and then calls the caller's Callback. Parse errors and
 * request failures both reach onFailure with the Response, while an error thrown while starting
 * the request is only logged. getImpl hands out one shared instance.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.ReceiveGamePackageInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ReceiveGamePackageEngin extends BaseEngin<ReceiveGamePackageInfo> {

	public Context mContext;
	/***************************** Core Code Start *******************************/

	@Override
	public String getUrl() {
		return ServerConfig.CONVERT_GAME_PACKAGE_URL;
	}

	/**
	 * Turns the object into a map by writing it to JSON and parsing it back. Each public field
	 * becomes a key with the field's own name, so userId "7" gives the key "userId", not
	 * "user_id".
	 */
	public HashMap<String, String> getParams(ParamsInfo paramsInfo) {
		HashMap<String, String> paramsMap = JSON
				.parseObject(
						JSON.toJSONString(paramsInfo),
						new TypeReference<HashMap<String, String>>() {
						});
		return paramsMap;
	}

	/**
	 * Its only field is userId; a new public field here would also come out of getParams.
	 */
	public static class ParamsInfo {
		public String userId;
	}

	private static ReceiveGamePackageEngin receiveGamePackageEngin;

	/**
	 * Shared instance, built with the context of the first call; later contexts are ignored.
	 */
	public static ReceiveGamePackageEngin getImpl(Context context) {

		if (receiveGamePackageEngin == null) {

			synchronized (MainModuleEngin.class) {

				receiveGamePackageEngin = new ReceiveGamePackageEngin(context);
			}
		}

		return receiveGamePackageEngin;
	}

	/***************************** Core Code End *******************************/

	public ReceiveGamePackageEngin(Context context) {
		super(context);
	}

	/**
	 * Asks for a code of the gift giftId.
	 */
	public void receiveGamePk(String giftId, String userId,
			Callback<ReceiveGamePackageInfo> callback) {
		// Form fields the gift endpoint reads: gift_id names the gift and user_id the account it
		// is claimed for.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("gift_id", giftId);
		paramsMap.put("user_id", userId);
		agetResultInfo(true, paramsMap, callback);
	}

	public void agetResultInfo(boolean isShowLoading,
			Map<String, String> mapParams,
			final Callback<ReceiveGamePackageInfo> callback) {

		// A null map becomes an empty one, so the post still goes out.
		if (null == mapParams) {
			mapParams = new HashMap<String, String>();
		}
		try {
			OKHttpRequest.getImpl().apost2(getUrl(), mapParams,
					new OnHttpResonseListener() {

						@Override
						public void onSuccess(Response response) {

							ResultInfo<ReceiveGamePackageInfo> resultInfo = null;
							try {

								// TypeReference keeps the generic type, so data is parsed as
								// ReceiveGamePackageInfo.
								resultInfo = JSON
										.parseObject(
												response.body,
												new TypeReference<ResultInfo<ReceiveGamePackageInfo>>() {
												});
							} catch (Exception e) {

								// 失败回调由下方统一处理
								response.body = "服务器错误，请联系客服";

								e.printStackTrace();
								Logger.msg("agetResultInfo异常->JSON解析错误（服务器返回数据格式不正确）");
							}
							// With a null callback the reply is parsed and dropped.
							if (callback != null) {

								// A null result, from a parse error or a body that yields nothing,
								// goes to onFailure. On a parse error the body now carries the
								// message set above.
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

			// Only logged: the callback is never called when starting the request throws.
			Logger.msg("agetResultInfo异常->" + e.getMessage());
		}
	}

}
