/*
 * Deletes messages for a user with one request and returns the parsed reply from run(). The
 * constructor stores the user id and message ids. run() puts them into form fields, posts them to
 * DELETE_MSG_URL through the inherited getResultInfo, and logs the data when code is 1.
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
 * @ClassName: MessageDeleteEngin
 * @Description: 我的消息列表删除消息接口
 */
public class MessageDeleteEngin extends BaseEngin<String> {

	public int loginCount = 1;
	public Context mContext;
	public String userId;
	/**
	 * Passed unchanged as the user_msg_ids field.
	 */
	public String msgId;

	/***************************** Core Code Start *******************************/

	@Override
	public String getUrl() {
		return ServerConfig.DELETE_MSG_URL;
	}


	/***************************** Core Code End *******************************/

	public MessageDeleteEngin(Context context,String msgId, String userId) {
		super(context);
		this.mContext = context;
		this.msgId = msgId;
		this.userId = userId;
	}

	public ResultInfo<String> run() {
		ResultInfo<String> resultInfo = null;
		try {
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("user_id", userId);
			mapParams.put("user_msg_ids", msgId);
			// type is always sent, as an empty string.
			mapParams.put("type", "");
			resultInfo = getResultInfo(true, String.class,
					mapParams);

			// Only code 1 counts as success. Any other code, or a null result, is returned with no
			// logging.
			if (resultInfo != null && resultInfo.code == 1) {

				Logger.msg("获取短信验证码结果----"
						+ JSON.toJSONString(resultInfo.data));
				// After a successful delete, GoagalInfo.userInfo is made non-null if it was not
				// already.
				if (GoagalInfo.userInfo == null) {
					GoagalInfo.userInfo = new UserInfo();
				}
			}
		} catch (Exception e) {

		}
		// If getResultInfo throws, the empty catch leaves this null, so callers must check for
		// null.
		return resultInfo;
	}
	

}
