/*
 * Reports a user action to SEND_ACTION_MSG and returns the reply as ResultInfo<SendActionInfo>
 * from run(). The constructor holds the user id and action. run() sends them as user_id and act
 * through the inherited getResultInfo and logs the data when code is 1.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.SendActionInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: SendActionEngin
 * @Description: 上报登录/支付行为并获取消息未读数接口
 */
public class SendActionEngin extends BaseEngin<SendActionInfo> {

	public Context mContext;
	public String userId;
	public String action;

	/***************************** Core Code Start *******************************/

	@Override
	public String getUrl() {
		return ServerConfig.SEND_ACTION_MSG;
	}


	/***************************** Core Code End *******************************/

	public SendActionEngin(Context context, String userId, String action) {
		super(context);
		this.mContext = context;
		this.userId = userId;
		this.action = action;
	}

	public ResultInfo<SendActionInfo> run() {
		ResultInfo<SendActionInfo> resultInfo = null;
		try {
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("user_id", userId);
			// action goes out unchanged under the key act.
			mapParams.put("act", action);
			resultInfo = getResultInfo(true, SendActionInfo.class,
					mapParams);

			// Only code 1 is logged. The result is returned either way.
			if (resultInfo != null && resultInfo.code == 1) {

				Logger.msg("获取到登录/支付后的消息未读数--->"
						+ JSON.toJSONString(resultInfo.data));
			}
		} catch (Exception e) {

		}
		// Null when the request throws, because the catch does nothing.
		return resultInfo;
	}
	

}
