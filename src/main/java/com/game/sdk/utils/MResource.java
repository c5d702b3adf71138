package com.game.sdk.utils;

import android.content.Context;

public class MResource {

	/**
	 * The id of the app's resource of that type ("layout", "id", "string", "style") and name.
	 */
	public static int getIdByName(Context context, String type, String name) {
		// 0 when the app's package has no resource of that type and name.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
