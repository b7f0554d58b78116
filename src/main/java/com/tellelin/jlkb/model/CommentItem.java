/*
 * Reads one comment: commentid and content are required and either missing raises DataException,
 * while supports defaults to 0. It uses ContentItem's no-argument constructor, so the inherited
 * title, summary and counts stay null or 0.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem extends ContentItem {
	private int commentId;
	private String content;
	private int supports;

	public CommentItem(JSONObject json) throws DataException {
		try {
			commentId = json.getInt("commentid");
			content = json.getString("content");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
		supports = json.optInt("supports");
	}

	public int getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public int getSupports() {
		return supports;
	}
}
