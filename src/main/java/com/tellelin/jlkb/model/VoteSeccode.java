/*
 * Reads sessionid and seccode from a response's data object; both are required and either missing
 * ends construction with DataException, so a built VoteSeccode always has both values.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A vote's check code and the session it belongs to: both go back with the vote.
 */
public class VoteSeccode {
	private String sessionId;
	private String seccode;

	public VoteSeccode(JSONObject data) throws DataException {
		try {
			sessionId = data.getString("sessionid");
			seccode = data.getString("seccode");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSeccode() {
		return seccode;
	}
}
