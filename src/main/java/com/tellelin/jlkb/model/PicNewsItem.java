/*
 * A picture entry with the picture's width and height, both 0 when absent. The three-argument
 * constructor delegates to the two-argument one, so both build the same item.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class PicNewsItem extends ContentItem {
	private int width;
	private int height;

	public PicNewsItem(JSONObject json, String time) throws DataException {
		super(json);
		width = json.optInt("width");
		height = json.optInt("height");
	}

	public PicNewsItem(JSONObject json, String time, int classid) throws DataException {
		this(json, time);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
