/*
 * Builds a WeiboContent for each element of the required data array and, unlike the model classes,
 * lets JSONException through to the caller. An empty array gives an empty list, and getItems
 * returns the same mutable list every time.
 */
package com.tellelin.jlkb.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Weibo posts, or a post's comments: the texts of the answer's "data".
 */
public class WeiboList {
	private List<WeiboContent> items = new ArrayList<WeiboContent>();

	public WeiboList(JSONObject json) throws JSONException {
		JSONArray data = json.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			items.add(new WeiboContent(data.getJSONObject(i)));
		}
	}

	public List<WeiboContent> getItems() {
		return items;
	}
}
