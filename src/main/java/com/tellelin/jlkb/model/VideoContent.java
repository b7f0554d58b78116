/*
 * Parses a video detail as DetailContent: required title, text from content or description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class VideoContent extends DetailContent {
	public VideoContent(JSONObject json) throws DataException {
		super(json);
	}
}
