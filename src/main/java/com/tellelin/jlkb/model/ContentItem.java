/*
 * Base of the list entries: subclasses pass their JSON to the protected constructor, which
 * requires a title and reads the rest with opt lookups (absent numbers 0, absent strings ""). The
 * JSON key "description" feeds summary. A subclass that reads its own required fields, such as
 * CommentItem, uses the no-argument constructor instead and leaves these fields unset.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An entry of a list: the fields every list row shows. Items travel to the content screen as an
 * extra, hence Serializable.
 */
public abstract class ContentItem implements Serializable {
	private int contentId;
	private String title;
	private String summary;
	private String thumb;
	private int comments;

	protected ContentItem() {
	}

	/**
	 * A missing title is a DataException; every other field is optional.
	 */
	protected ContentItem(JSONObject json) throws DataException {
		try {
			title = json.getString("title");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
		contentId = json.optInt("contentid");
		summary = json.optString("description");
		thumb = json.optString("thumb");
		comments = json.optInt("comments");
	}

	public int getContentId() {
		return contentId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getThumb() {
		return thumb;
	}

	public int getComments() {
		return comments;
	}
}
