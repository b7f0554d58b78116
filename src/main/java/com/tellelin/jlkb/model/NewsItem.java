/*
 * A CmsTopItem stamped with the list's classid, plus hasthumb read as an int that is 0 when
 * absent.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class NewsItem extends CmsTopItem {
	private int hasThumb;

	public NewsItem(JSONObject json, String time, int classid) throws DataException {
		super(json, classid, time);
		hasThumb = json.optInt("hasthumb");
	}

	public int getHasThumb() {
		return hasThumb;
	}
}
