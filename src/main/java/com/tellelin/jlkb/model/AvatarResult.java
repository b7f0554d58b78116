/*
 * Reads the user's avatar from a response's data object; a missing avatar key becomes a
 * DataException carrying the JSON error's message.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarResult {
	private String avatar;

	public AvatarResult(JSONObject data) throws DataException {
		try {
			avatar = data.getString("avatar");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	public String getAvatar() {
		return avatar;
	}
}
