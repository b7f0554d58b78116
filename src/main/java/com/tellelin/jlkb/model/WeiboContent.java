/*
 * Holds one item's text, which is "" when the JSON has no text field.
 */
package com.tellelin.jlkb.model;

import org.json.JSONObject;

public class WeiboContent {
	private String text;

	public WeiboContent(JSONObject json) {
		text = json.optString("text");
	}

	public String getText() {
		return text;
	}
}
