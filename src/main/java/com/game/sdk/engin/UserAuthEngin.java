/*
 * Submits a user's name, ID-card number and phone number to USER_AUTH for identity checks and
 * returns the reply as ResultInfo<AuthResultInfo> from run(). The constructor stores the four
 * inputs. run() maps them to form fields and calls the inherited getResultInfo.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.AuthResultInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: UserAuthEngin
 * @Description: 实名认证接口
 */
public class UserAuthEngin extends BaseEngin<AuthResultInfo> {

	public Context mContext;
	public String userId;
	public String name;
	/**
	 * Sent under the key card.
	 */
	public String sfzNumber;
	public String userPhone;

	/***************************** Core Code Start *******************************/

	@Override
	public String getUrl() {
		return ServerConfig.USER_AUTH;
	}


	/***************************** Core Code End *******************************/

	public UserAuthEngin(Context context, String userId, String name,
			String sfzNumber, String userPhone) {
		super(context);
		this.mContext = context;
		this.userId = userId;
		this.name = name;
		this.sfzNumber = sfzNumber;
		this.userPhone = userPhone;
	}

	public ResultInfo<AuthResultInfo> run() {
		ResultInfo<AuthResultInfo> resultInfo = null;
		try {
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("user_id", userId);
			mapParams.put("name", name);
			// Keys here are the server's names: sfzNumber goes as card and userPhone as mobile.
			mapParams.put("card", sfzNumber);
			mapParams.put("mobile", userPhone);
			resultInfo = getResultInfo(true, AuthResultInfo.class,
					mapParams);

			// On code 1 only the message text is logged, not data.
			if (resultInfo != null && resultInfo.code == 1) {

				Logger.msg("实名认证结果信息--->"
						+ JSON.toJSONString(resultInfo.message));
			}
		} catch (Exception e) {

		}
		// Null when the request throws, because the catch does nothing.
		return resultInfo;
	}
	

}
