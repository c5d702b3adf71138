package com.game.sdk.net.constans;

/**
 * The SDK server's URLs, on the base address of the "sdk.server" setting (by default this
 * machine).
 */
public class ServerConfig {

	/**
	 * Read once when the class loads, so setting sdk.server later has no effect. No trailing
	 * slash: each path adds its own.
	 */
	public static final String BASE_URL = System.getProperty("sdk.server", "http://127.0.0.1:8765");

	public static final String MY_MESSAGE_LIST_URL = BASE_URL + "/msg/list";

	public static final String DELETE_MSG_URL = BASE_URL + "/msg/delete";

	public static final String READ_MESSAGE = BASE_URL + "/msg/read";

	public static final String CONVERT_GAME_PACKAGE_URL = BASE_URL + "/gift/receive";

	public static final String SEND_ACTION_MSG = BASE_URL + "/action/send";

	public static final String USER_AUTH = BASE_URL + "/user/auth";
}
