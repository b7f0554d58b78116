package com.tellelin.jlkb.net;

import com.tellelin.jlkb.util.HttpUtil;

import java.io.IOException;

/**
 * A POST request: the parameters go as a multipart form.
 */
public class MultipartParams extends RequestSender {
	@Override
	protected String send() throws IOException {
		return HttpUtil.a(url, params, null);
	}
}
