/*
 * Adds a message's content and read flag to the list fields; the title is required through
 * ContentItem, while an absent readflag reads as 0 and absent content as "".
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

/**
 * A message kept in the app's database.
 */
public class MessageItem extends ContentItem {
	private String content;
	private int readFlag;

	public MessageItem(JSONObject json) throws DataException {
		super(json);
		content = json.optString("content");
		readFlag = json.optInt("readflag");
	}

	public String getContent() {
		return content;
	}

	public int getReadFlag() {
		return readFlag;
	}
}
