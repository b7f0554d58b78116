/*
 * Parses an activity's detail exactly as DetailContent does: a required title and a text.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class ActivityContent extends DetailContent {
	public ActivityContent(JSONObject json) throws DataException {
		super(json);
	}
}
