package com.game.sdk.net.entry;

/**
 * A server answer's body, or the reason a request failed.
 */
public class Response {
	/**
	 * On failure, holds the HTTP status or the exception's message, which may be null.
	 */
	public String body;

	public Response(String body) {
		this.body = body;
	}
}
