/*
 * Sends the parameters as a GET request by appending them, URI-encoded, to the URL's query.
 */
package com.tellelin.jlkb.net;

import android.net.Uri;

import com.tellelin.jlkb.util.HttpUtil;

import java.io.IOException;
import java.util.Map;

/**
 * A GET request: the parameters go into the URL's query.
 */
public class UrlParams extends RequestSender {

	/** Drops the parameters of the last request. */
	public void clear() {
		params.clear();
	}

	@Override
	protected String request() throws IOException {
		StringBuilder query = new StringBuilder(url);
		for (Map.Entry<String, String> p : params.entrySet()) {
			// The separator is '?' while the builder holds none yet, '&' after: params a=1 and
			// b="x y" add "?a=1&b=x%20y", and a URL that already has a query gets '&' each time. A
			// null value goes out empty.
			query.append(query.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(p.getKey()))
					.append('=').append(Uri.encode(p.getValue() == null ? "" : p.getValue()));
		}
		return HttpUtil.get(query.toString());
	}
}
