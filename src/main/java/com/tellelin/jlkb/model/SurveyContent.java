/*
 * Parses a survey's detail as DetailContent: required title, text from content or description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class SurveyContent extends DetailContent {
	public SurveyContent(JSONObject json) throws DataException {
		super(json);
	}
}
