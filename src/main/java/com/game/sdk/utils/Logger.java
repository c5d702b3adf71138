/*
 * Writes debug messages to logcat under the tag GameSdk.
 */
package com.game.sdk.utils;

import android.util.Log;

public class Logger {

	public static void msg(String msg) {
		Log.d("GameSdk", msg);
	}
}
