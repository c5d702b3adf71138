/*
 * Runs an HTTP server at the host and port of ServerConfig.BASE_URL and sends every path to
 * handle. handle decodes the URL-encoded request body into params and asks answer for a JSON
 * reply, or sends 404 when answer gives null. answer reads messages and gifts, which load fills
 * from the data file. load and answer are both synchronized, and the served gift codes and read
 * flags change only in memory.
 */
package com.game.sdk.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.game.sdk.net.constans.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game SDK's server (a game's server, not rebuilt here): a small HTTP server on
 * this machine, at ServerConfig's address, that serves its six URLs from an in-memory store
 * loaded from a JSON data file: {"messages": {userId: [{id, title, content, sendTime, isRead}]},
 * "gifts": {giftId: [codes]}}. Answers {code, message, data}; code 1 is success.
 */
public class SdkServer {

	/** Messages by user id. */
	public Map<String, JSONArray> messages;
	/** The codes not handed out yet, by gift id. */
	public Map<String, JSONArray> gifts;
	/** The fields of the last auth posted, by user id. */
	public final Map<String, Map<String, String>> auths = new HashMap<>();

	public SdkServer() throws IOException {
		URI base = URI.create(ServerConfig.BASE_URL);
		HttpServer http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the stand-in with the data file given, by default stubs/sdk-server.json. */
	public static void main(String[] args) throws IOException {
		new SdkServer().load(args.length > 0 ? args[0] : "stubs/sdk-server.json");
		System.out.println("SDK server stand-in at " + ServerConfig.BASE_URL);
	}

	public synchronized void load(String dataFile) throws IOException {
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)),
				StandardCharsets.UTF_8));
		messages = new HashMap<>();
		gifts = new HashMap<>();
		JSONObject users = data.getJSONObject("messages");
		for (String user : users.keySet()) {
			messages.put(user, users.getJSONArray(user));
		}
		JSONObject codes = data.getJSONObject("gifts");
		for (String gift : codes.keySet()) {
			gifts.put(gift, codes.getJSONArray(gift));
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String answer = answer(path, params);
		int status = answer != null ? 200 : 404;
		byte[] body = (answer != null ? answer : "no such interface: " + path)
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String answer(String path, Map<String, String> params) {
		JSONArray userMessages = messages.get(params.get("user_id"));
		if (userMessages == null) {
			userMessages = new JSONArray();
		}
		switch (path) {
			case "/":
				return "game SDK server stand-in";
			case "/msg/list": {
				int size = userMessages.size();
				int page = Integer.parseInt(params.get("page"));
				List<Object> rows = userMessages.subList(Math.min((page - 1) * 10, size),
						Math.min(page * 10, size));
				return result(1, "ok", new JSONObject().fluentPut("list", rows));
			}
			case "/msg/delete": {
				List<String> ids = Arrays.asList(params.get("user_msg_ids").split(","));
				if (!userMessages.removeIf(m -> ids.contains(((JSONObject) m).getString("id")))) {
					return result(0, "消息不存在", null);
				}
				return result(1, "ok", null);
			}
			case "/msg/read":
				for (JSONArray list : messages.values()) {
					for (Object m : list) {
						if (((JSONObject) m).getString("id").equals(params.get("user_msg_id"))) {
							((JSONObject) m).put("isRead", 1);
							return result(1, "ok", null);
						}
					}
				}
				return result(0, "消息不存在", null);
			case "/user/auth":
				auths.put(params.get("user_id"), params);
				return result(1, "认证成功", null);
			case "/gift/receive": {
				JSONArray codes = gifts.get(params.get("gift_id"));
				if (codes == null || codes.isEmpty()) {
					return result(0, "礼包不存在或已领完", null);
				}
				return result(1, "领取成功", new JSONObject().fluentPut("code", codes.remove(0)));
			}
			case "/action/send": {
				int unread = 0;
				for (Object m : userMessages) {
					unread += ((JSONObject) m).getIntValue("isRead") == 0 ? 1 : 0;
				}
				return result(1, "ok", new JSONObject().fluentPut("unreadNum", unread));
			}
			default:
				return null;
		}
	}

	private static String result(int code, String message, Object data) {
		return new JSONObject().fluentPut("code", code).fluentPut("message", message)
				.fluentPut("data", data).toJSONString();
	}
}
