/*
 * A checked exception with a message, so callers of a file read or upload must handle it.
 */
package com.tellelin.jlkb.exception;

/**
 * A file that could not be read or uploaded.
 */
public class FileUploadException extends Exception {
	public FileUploadException(String message) {
		super(message);
	}
}
