/*
 * Holds one channel read from JSON with opt lookups, so absent fields become 0 or "". getTag
 * returns the type, so a channel's tag and type are always the same string. subscribed is the only
 * field that can change after construction, through setSubscribed.
 */
package com.tellelin.jlkb.model;

import org.json.JSONObject;

/**
 * A channel of the app's channel table: its type is news, special, picture, video, vote, survey or
 * activity.
 */
public class ChannelInfo {
	private int catId;
	private String catName;
	private String type;
	private int subscribed;

	public ChannelInfo(JSONObject json) {
		catId = json.optInt("catid");
		catName = json.optString("catname");
		type = json.optString("type");
		subscribed = json.optInt("subscribed");
	}

	public int getCatId() {
		return catId;
	}

	public String getCatName() {
		return catName;
	}

	public String getType() {
		return type;
	}

	public String getTag() {
		return type;
	}

	public int getSubscribed() {
		return subscribed;
	}

	public void setSubscribed(int subscribed) {
		this.subscribed = subscribed;
	}
}
