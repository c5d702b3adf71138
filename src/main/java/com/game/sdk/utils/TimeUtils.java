/*
 * Formats a time in milliseconds with a pattern, using the device's default time zone and locale.
 */
package com.game.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";

	public static String getTime(long timeInMillis, String format) {
		return new SimpleDateFormat(format).format(new Date(timeInMillis));
	}
}
