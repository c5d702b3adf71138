package com.game.sdk.net.impls;

import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.OnHttpResonseListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts forms to the SDK server.
 */
public class OKHttpRequest {

	private static OKHttpRequest impl;

	/**
	 * One client for all requests, so connections and threads are pooled.
	 */
	private final OkHttpClient client = new OkHttpClient();

	/**
	 * Synchronized, so racing callers cannot create two instances.
	 */
	public static synchronized OKHttpRequest getImpl() {
		if (impl == null) {
			impl = new OKHttpRequest();
		}
		return impl;
	}

	/**
	 * A call that posts the params as a form; params whose value is null are left out.
	 */
	private Call newCall(String url, Map<String, String> params) {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// FormBody rejects null values, so unset params are dropped instead of failing the
			// request.
			if (param.getValue() != null) {
				form.add(param.getKey(), param.getValue());
			}
		}
		return client.newCall(new Request.Builder().url(url).post(form.build()).build());
	}

	/**
	 * Blocking post: the body of a 2xx answer; an IOException otherwise.
	 */
	public Response post(String url, Map<String, String> params) throws IOException {
		// try-with-resources closes the response on both paths and frees its connection.
		try (okhttp3.Response response = newCall(url, params).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code());
			}
			// Reads the whole body into memory.
			return new Response(response.body().string());
		}
	}

	/**
	 * Posts on okhttp's thread; the listener gets the body of a 2xx answer, else onFailure.
	 */
	public void apost2(String url, Map<String, String> params,
			final OnHttpResonseListener listener, boolean isShowLoading) {
		// The listener runs on okhttp's thread, not the main thread, so UI work must be posted to
		// the main thread.
		newCall(url, params).enqueue(new okhttp3.Callback() {

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				// Closes the response even if the listener throws.
				try (okhttp3.Response r = response) {
					if (r.isSuccessful()) {
						listener.onSuccess(new Response(r.body().string()));
					} else {
						listener.onFailure(new Response("HTTP " + r.code()));
					}
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				// getMessage() may be null, so body may be null.
				listener.onFailure(new Response(e.getMessage()));
			}
		});
	}
}
