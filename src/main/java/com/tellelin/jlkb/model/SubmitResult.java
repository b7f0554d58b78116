/*
 * Reads a submission answer: a missing state raises DataException with the JSON message, while an
 * absent message becomes "".
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a submission: accepted or not, and its message.
 */
public class SubmitResult {
	private boolean state;
	private String message;

	public SubmitResult(JSONObject json) throws DataException {
		try {
			state = json.getBoolean("state");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
		message = json.optString("message");
	}

	public boolean isState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
