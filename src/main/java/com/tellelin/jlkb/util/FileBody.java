/*
 * Carries one file part to HttpUtil.postMultipart, which reads these package-private fields
 * directly and closes the stream once its bytes are written.
 */
package com.tellelin.jlkb.util;

import java.io.InputStream;

/**
 * A file part of a multipart form: its content, file name, form field and content type.
 */
public class FileBody {
	final InputStream in;
	final String fileName;
	final String field;
	final String mimeType;

	public FileBody(InputStream in, String fileName, String field, String mimeType) {
		this.in = in;
		this.fileName = fileName;
		this.field = field;
		this.mimeType = mimeType;
	}
}
