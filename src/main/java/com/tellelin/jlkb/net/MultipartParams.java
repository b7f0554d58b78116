/*
 * Sends the collected parameters as a multipart POST to the URL through HttpUtil.postMultipart,
 * passing null as its third argument.
 */
package com.tellelin.jlkb.net;

import com.tellelin.jlkb.util.HttpUtil;

import java.io.IOException;

/**
 * A POST request: the parameters go as a multipart form.
 */
public class MultipartParams extends RequestSender {
	@Override
	protected String request() throws IOException {
		return HttpUtil.postMultipart(url, params, null);
	}
}
