/*
 * Unchecked; RequestSender.send turns an UnknownHostException into it, keeping the message.
 */
package com.tellelin.jlkb.exception;

/**
 * The server's host could not be found.
 */
public class HostException extends RuntimeException {
	public HostException(String message) {
		super(message);
	}
}
