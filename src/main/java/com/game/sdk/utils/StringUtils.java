/*
 * Null-safe emptiness checks; isBlank also counts text of only spaces, such as " ", as empty.
 */
package com.game.sdk.utils;

public class StringUtils {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Empty or only white space.
	 */
	public static boolean isBlank(CharSequence text) {
		return text == null || text.toString().trim().isEmpty();
	}
}
