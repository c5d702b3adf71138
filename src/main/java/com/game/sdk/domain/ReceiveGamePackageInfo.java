package com.game.sdk.domain;

/**
 * A gift's code as handed out.
 */
public class ReceiveGamePackageInfo {
	/**
	 * Each receive gets the gift's next unused code.
	 */
	public String code;
}
