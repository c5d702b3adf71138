package com.game.sdk.domain;

/**
 * The user's unread message count.
 */
public class SendActionInfo {
	/**
	 * Zero when every message is read or there are none.
	 */
	public int unreadNum;
}
