package com.game.sdk.domain;

/**
 * 
* @ClassName: AuthResultInfo
* @Description: 实名认证返回的消息
 */
public class AuthResultInfo {
}
