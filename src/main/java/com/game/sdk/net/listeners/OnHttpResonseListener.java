/*
 * Receives apost2's raw outcome: a 2xx body, or the failure reason.
 */
package com.game.sdk.net.listeners;

import com.game.sdk.net.entry.Response;

public interface OnHttpResonseListener {

	void onSuccess(Response response);

	void onFailure(Response response);
}
