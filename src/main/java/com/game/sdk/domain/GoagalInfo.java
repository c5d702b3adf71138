package com.game.sdk.domain;

/**
 * The SDK's state: the signed-in user, the init settings and the channel.
 */
public class GoagalInfo {

	/**
	 * Null until set by a sign-in.
	 */
	public static UserInfo userInfo;

	/**
	 * Null when no init settings are held.
	 */
	public static InItInfo inItInfo;

	/**
	 * Null or empty means unset; Util.reInitChannel fills it.
	 */
	public static String channel;

	public static class InItInfo {
		/** 0 landscape, 1 portrait. */
		public int vertical;
		public Template template;
	}

	/**
	 * Theme colours, hex without '#'.
	 */
	public static class Template {
		public String bgColor;
		public String headColor;
		public String btnColor;
	}
}
