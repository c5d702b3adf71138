/*
 * Wraps the Umeng analytics SDK behind one shared instance. DoInitApplication configures and
 * starts UMConfigure. The other methods pass events, sign-in and sign-out, pause and resume,
 * process kill and player level on to MobclickAgent. The class keeps no state beyond that
 * instance.
 */
package com.callenia.umstatistics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UMStatistics {

	private static UMStatistics mInstance;

	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static UMStatistics getInstance() {
		if (mInstance == null) {
			mInstance = new UMStatistics();
		}
		return mInstance;
	}

	// 初始化友盟统计
	public void DoInitApplication(Context mContext, String applicationID,
								  String channel, String messageSecret) {
		UMConfigure.setLogEnabled(true);
		// The channel gets the prefix "APP", so channel "6071" is reported as "APP6071".
		UMConfigure.init(mContext, applicationID, "APP" + channel,
				UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
		UMConfigure.setProcessEvent(true);// 开启多进程事件
	}

	/**
	 * 
	 * @param mContext
	 *            上下文
	 * @param mKey
	 *            事件ID
	 * @param channel
	 *            事件说明
	 * */
	public void onEvent(Activity mContext, String mKey, String channel) {
		MobclickAgent.onEvent(mContext, mKey, channel);
	}

	/***
	 * 
	 * @param mContext
	 *            上下文
	 * @param mKey
	 *            事件ID
	 * @param channel
	 *            事件说明map参数
	 * */
	public void onEventObject(final Activity mContext, String mKey,
			Map channel) {
		// Posts the report to the Activity's UI thread, so this can be called from any thread; the
		// call returns before the event is sent.
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MobclickAgent.onEventObject(mContext, mKey, channel);
			}
		});
	}

	// 注销
	public void umOnProfileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	// 登录
	public void umOnProfileSignIn(String userId) {
		// Pair with umOnProfileSignOff. Events sent between the two are tied to this userId.
		MobclickAgent.onProfileSignIn(userId);
	}

	// 杀死游戏
	public void umOnKillProcess(Activity activity) {
		MobclickAgent.onKillProcess(activity);
	}

	/**
	 * Meant to be called from the Activity's own onPause, and onResume from its onResume, so Umeng
	 * can track sessions.
	 */
	public void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}

	public void onResume(Activity activity) {
		MobclickAgent.onResume(activity);
	}

	public void umSetPlayerLevel(int userLv){
		MobclickAgent.setPlayerLevel(userLv);
	}
}
