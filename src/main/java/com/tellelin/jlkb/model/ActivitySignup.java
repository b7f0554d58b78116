/*
 * Parses a signup answer as a DetailContent: title required, text from content or description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class ActivitySignup extends DetailContent {
	public ActivitySignup(JSONObject json) throws DataException {
		super(json);
	}
}
