package com.tellelin.jlkb.net;

import android.net.Uri;

import com.tellelin.jlkb.exception.HostException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request at a time: a(Uri.Builder) starts it on a URL, a(key, value) adds its parameters and
 * c() sends it and returns the response text.
 */
public abstract class RequestSender {
	protected String url;
	protected final Map<String, String> params = new LinkedHashMap<String, String>();

	public void a(Uri.Builder builder) {
		url = builder.toString();
		params.clear();
	}

	public void a(String key, String value) {
		params.put(key, value);
	}

	public void a(String key, int value) {
		a(key, String.valueOf(value));
	}

	public void a(String key, long value) {
		a(key, String.valueOf(value));
	}

	/**
	 * @throws HostException when the server's host can't be found
	 */
	public String c() throws IOException {
		try {
			return send();
		} catch (UnknownHostException e) {
			throw new HostException(e.getMessage());
		}
	}

	protected abstract String send() throws IOException;
}
