/*
 * Each call only writes its arguments to the Android log and sends nothing, unlike Umeng's
 * MobclickAgent, which records the events for its analytics service.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics service (not rebuilt here): logs each call with its values
 * under the tag "MobclickAgent".
 */
public class MobclickAgent {

	private static void log(String call) {
		Log.i("MobclickAgent", call);
	}

	public static void onEvent(Context context, String eventId, String label) {
		log("onEvent " + eventId + " " + label);
	}

	public static void onEventObject(Context context, String eventId, Map map) {
		log("onEventObject " + eventId + " " + map);
	}

	public static void onProfileSignIn(String userId) {
		log("onProfileSignIn " + userId);
	}

	public static void onProfileSignOff() {
		log("onProfileSignOff");
	}

	public static void onKillProcess(Context context) {
		log("onKillProcess " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		log("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd " + page);
	}

	public static void setPlayerLevel(int level) {
		log("setPlayerLevel " + level);
	}
}
