/*
 * The signed-in user kept in GoagalInfo.userInfo; only its id is stored.
 */
package com.game.sdk.domain;

public class UserInfo {
	public String userId;
}
