/*
 * Parses a special topic's detail as DetailContent: required title, text from content or
 * description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class SpecialContent extends DetailContent {
	public SpecialContent(JSONObject json) throws DataException {
		super(json);
	}
}
