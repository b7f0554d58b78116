/*
 * Parses an article's detail as DetailContent: required title, text from content or else
 * description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class ArticleContent extends DetailContent {
	public ArticleContent(JSONObject json) throws DataException {
		super(json);
	}
}
