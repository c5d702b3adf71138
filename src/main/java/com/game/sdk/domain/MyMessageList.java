package com.game.sdk.domain;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class MyMessageList {
	/**
	 * Null when the answer carries no list.
	 */
	public List<MessageInfo> list;
}
