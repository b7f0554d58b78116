/*
 * Adds to ContentItem's list fields a link URL, the server's appid as open type and a category id.
 * The two-argument constructor takes the category from the JSON's catid, the three-argument one
 * from the caller, so a list can stamp its own category on every entry.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

/**
 * A content entry that opens a content screen: its open type (the server's "appid") picks the
 * screen's detail call.
 */
public class CmsTopItem extends ContentItem {
	private int openType;
	private String url;
	private int catId;

	public CmsTopItem(JSONObject json, int catid, String time) throws DataException {
		super(json);
		this.openType = json.optInt("appid");
		this.url = json.optString("url");
		this.catId = catid;
	}

	public CmsTopItem(JSONObject json, String time) throws DataException {
		this(json, json.optInt("catid"), time);
	}

	public int getOpenType() {
		return openType;
	}

	public String getUrl() {
		return url;
	}

	public int getCatId() {
		return catId;
	}
}
