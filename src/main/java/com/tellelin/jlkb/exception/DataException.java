/*
 * Checked; model constructors wrap a JSONException's message in it, so callers must handle it.
 */
package com.tellelin.jlkb.exception;

/**
 * A server answer whose JSON does not have the fields a model needs.
 */
public class DataException extends Exception {
	public DataException(String message) {
		super(message);
	}
}
