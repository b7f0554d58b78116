/*
 * Parses a picture detail as DetailContent: required title, text from content or description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class PictureContent extends DetailContent {
	public PictureContent(JSONObject json) throws DataException {
		super(json);
	}
}
