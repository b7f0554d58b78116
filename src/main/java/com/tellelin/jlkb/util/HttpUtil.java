/*
 * Sends GET or multipart POST requests over HttpURLConnection and returns the response body as
 * UTF-8 text. Both paths open through open, which sets the timeouts, and finish in read, which
 * throws IOException on any status but 200 and always disconnects. The multipart body lists each
 * field, then the optional file, with every part starting on the boundary line, and ends with the
 * boundary plus two trailing dashes.
 */
package com.tellelin.jlkb.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP transport of the app, on HttpURLConnection (so the JVM's proxy settings apply).
 */
public class HttpUtil {
	/**
	 * Appears in the Content-Type header and before every part, so the same constant serves both.
	 */
	private static final String BOUNDARY = "----jlkbFormBoundary7d93b1";
	/**
	 * Milliseconds, applied to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	/** Uploads one file as a multipart form; returns the response text. */
	public static String postMultipart(String url, FileBody body) throws IOException {
		return postMultipart(url, new HashMap<String, String>(), body);
	}

	/** Posts the fields, and the file when body isn't null, as a multipart form. */
	public static String postMultipart(String url, Map<String, String> params, FileBody body) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> p : params.entrySet()) {
			writePartHead(out, "name=\"" + p.getKey() + "\"\r\n");
			// A null value is sent as an empty field.
			out.write((p.getValue() == null ? "" : p.getValue()).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		if (body != null) {
			writePartHead(out, "name=\"" + body.field + "\"; filename=\"" + body.fileName
					+ "\"\r\nContent-Type: " + body.mimeType + "\r\n");
			copy(body.in, out);
			// The caller's stream is closed here, after all of it has been copied.
			body.in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	public static String get(String url) throws IOException {
		return read(open(url));
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static void writePartHead(OutputStream out, String disposition) throws IOException {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n")
				.getBytes("UTF-8"));
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			// Any other status, such as 404, surfaces as an IOException whose message holds the
			// code, e.g. "HTTP 404".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			copy(conn.getInputStream(), text);
			return text.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Stops when read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
	}
}
