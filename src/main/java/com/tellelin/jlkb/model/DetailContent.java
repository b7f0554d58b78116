/*
 * Base of every detail model; its subclasses add no fields of their own.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A content detail as the content screen shows it: its title and its text.
 */
public class DetailContent {
	private String title;
	private String text;

	public DetailContent(JSONObject json) throws DataException {
		try {
			title = json.getString("title");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
		// text is the content field when present, else description, else "": JSON with only
		// description "abc" gives the text "abc".
		text = json.optString("content", json.optString("description"));
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
}
