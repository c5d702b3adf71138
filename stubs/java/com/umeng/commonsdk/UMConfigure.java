package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng SDK's set-up (not rebuilt here): logs each call with its values under the
 * tag "UMConfigure".
 */
public class UMConfigure {

	public static final int DEVICE_TYPE_PHONE = 1;

	public static void setLogEnabled(boolean enabled) {
		Log.i("UMConfigure", "setLogEnabled " + enabled);
	}

	/**
	 * Only logs; Umeng's init starts its SDK.
	 */
	public static void init(Context context, String appKey, String channel, int deviceType,
			String pushSecret) {
		Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
	}

	public static void setProcessEvent(boolean enabled) {
		Log.i("UMConfigure", "setProcessEvent " + enabled);
	}
}
