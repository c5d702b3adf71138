package com.game.sdk.domain;

/**
 * A message of the user's: content is HTML, sendTime in seconds, isRead 0 for unread.
 */
public class MessageInfo {
	public int id;
	public int isRead;
	public String title;
	public String content;
	/**
	 * Seconds: multiply by 1000 before TimeUtils.getTime, which takes milliseconds.
	 */
	public long sendTime;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
