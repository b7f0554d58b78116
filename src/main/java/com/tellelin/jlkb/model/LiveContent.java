/*
 * Parses a live detail as DetailContent: required title, text from content or description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class LiveContent extends DetailContent {
	public LiveContent(JSONObject json) throws DataException {
		super(json);
	}
}
