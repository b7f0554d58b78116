/*
 * Parses a vote's detail as DetailContent: required title, text from content or description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class VoteContent extends DetailContent {
	public VoteContent(JSONObject json) throws DataException {
		super(json);
	}
}
