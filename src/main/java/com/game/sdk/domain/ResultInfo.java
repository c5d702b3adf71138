package com.game.sdk.domain;

/**
 * A server answer: code 1 is success.
 */
public class ResultInfo<T> {
	/**
	 * Any other code is a refusal, with its reason in message.
	 */
	public int code;
	public T data;
	public String message;
}
