package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.utils.Logger;

import java.util.Map;

/**
 * An SDK server interface at getUrl(); its answers are {code, message, data}.
 */
public abstract class BaseEngin<T> {

	protected Context context;

	public BaseEngin(Context context) {
		this.context = context;
	}

	public abstract String getUrl();

	/**
	 * Blocking: posts the params with the SDK's channel and parses the answer, data as a T. Null
	 * when the request or the parsing fails.
	 */
	public ResultInfo<T> getResultInfo(boolean isShowLoading, Class<T> type,
			Map<String, String> mapParams) {
		// Written into the caller's map, so it must be mutable; a null channel is dropped from the
		// form.
		mapParams.put("channel", GoagalInfo.channel);
		try {
			String body = OKHttpRequest.getImpl().post(getUrl(), mapParams).body;
			// The TypeReference built with type makes data parse as T rather than a plain JSON
			// object.
			return JSON.parseObject(body, new TypeReference<ResultInfo<T>>(type) {
			});
		} catch (Exception e) {
			Logger.msg("getResultInfo异常->" + e.getMessage());
			// A null return means failure; a refusal comes back with a code other than 1.
			return null;
		}
	}
}
