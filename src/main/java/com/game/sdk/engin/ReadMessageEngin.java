/*
 * Marks one message as read by posting its id to READ_MESSAGE through the inherited getResultInfo,
 * and returns the parsed reply from run(). On code 1 it logs the data and makes sure
 * GoagalInfo.userInfo exists.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: ReadMessageEngin
 * @Description: 我的消息列表标记消息已读接口
 */
public class ReadMessageEngin extends BaseEngin<String> {

	public int loginCount = 1;
	public Context mContext;
	public int msgId;

	/***************************** Core Code Start *******************************/

	@Override
	public String getUrl() {
		return ServerConfig.READ_MESSAGE;
	}


	/***************************** Core Code End *******************************/

	public ReadMessageEngin(Context context, int msgId) {
		super(context);
		this.mContext = context;
		this.msgId = msgId;
	}

	public ResultInfo<String> run() {
		ResultInfo<String> resultInfo = null;
		try {
			Map<String, String> mapParams = new HashMap<String, String>();
			// The int id is sent as text, so 42 becomes "42".
			mapParams.put("user_msg_id", msgId + "");
			resultInfo = getResultInfo(true, String.class,
					mapParams);

			// Only code 1 leads to logging and the userInfo check. Other codes are returned
			// unchanged.
			if (resultInfo != null && resultInfo.code == 1) {

				Logger.msg("标记消息为已读结果--->"
						+ JSON.toJSONString(resultInfo.data));
				if (GoagalInfo.userInfo == null) {
					GoagalInfo.userInfo = new UserInfo();
				}
			}
		} catch (Exception e) {

		}
		// Null when the request throws, because the catch does nothing.
		return resultInfo;
	}
	

}
