/*
 * Holds one request's URL and parameters for a subclass to send. newRequest must come first, since
 * it sets the URL and drops the previous parameters; put calls then fill the map and send runs the
 * subclass's request. The map keeps insertion order, so parameters go out in the order they were
 * put; putting a key twice keeps its first position with the last value.
 */
package com.tellelin.jlkb.net;

import android.net.Uri;

import com.tellelin.jlkb.exception.HostException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request at a time: newRequest(Uri.Builder) starts it on a URL, put(key, value) adds its
 * parameters and send() sends it and returns the response text.
 */
public abstract class RequestSender {
	protected String url;
	protected final Map<String, String> params = new LinkedHashMap<String, String>();

	public void newRequest(Uri.Builder builder) {
		url = builder.toString();
		params.clear();
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	/**
	 * @throws HostException when the server's host can't be found
	 */
	public String send() throws IOException {
		try {
			// Only an unknown host becomes HostException; any other IOException from request
			// reaches the caller unchanged.
			return request();
		} catch (UnknownHostException e) {
			throw new HostException(e.getMessage());
		}
	}

	protected abstract String request() throws IOException;
}
