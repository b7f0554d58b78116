/*
 * Parses a link's detail as DetailContent, with the same required title and text fallback.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class LinkContent extends DetailContent {
	public LinkContent(JSONObject json) throws DataException {
		super(json);
	}
}
