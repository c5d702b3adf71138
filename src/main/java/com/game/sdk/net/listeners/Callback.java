/*
 * Receives an engine call's outcome: the parsed answer, or a failure Response.
 */
package com.game.sdk.net.listeners;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;

public interface Callback<T> {

	void onSuccess(ResultInfo<T> resultInfo);

	void onFailure(Response response);
}
