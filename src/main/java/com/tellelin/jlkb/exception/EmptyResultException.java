/*
 * Unchecked and without a message; the type alone tells the caller the list was empty.
 */
package com.tellelin.jlkb.exception;

/**
 * A list answer that holds no items.
 */
public class EmptyResultException extends RuntimeException {
	public EmptyResultException() {
	}
}
