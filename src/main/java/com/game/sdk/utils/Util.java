package com.game.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import cn.easySdk.classes.JBYSdkContents;

import com.game.sdk.domain.GoagalInfo;

public class Util {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets the SDK's channel from the app's SpreadID when it is not set.
	 */
	public static void reInitChannel(Context context) {
		// Only fills an empty channel, so a channel set earlier wins over the SpreadID.
		if (StringUtils.isEmpty(GoagalInfo.channel)) {
			GoagalInfo.channel = JBYSdkContents.bySpreadID;
		}
	}
}
