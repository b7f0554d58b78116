/*
 * Unchecked, so it can leave API calls without any throws clause.
 */
package com.tellelin.jlkb.exception;

/**
 * An API call that failed: the message is ready to show to the user.
 */
public class ApiException extends RuntimeException {
	public ApiException(String message) {
		super(message);
	}
}
