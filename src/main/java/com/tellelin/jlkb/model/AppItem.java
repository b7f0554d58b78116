/*
 * Reads a grid shortcut with opt lookups only, so any field may be absent: missing strings become
 * "" and a missing icon 0. The JSON key for the image address is "iconurl", all in lower case.
 */
package com.tellelin.jlkb.model;

import org.json.JSONObject;

/**
 * A shortcut of the app grid. The id ("app:weather", or an http link) picks the screen a click
 * opens; icon is 0 for an image from iconUrl, for weather the weather code.
 */
public class AppItem {
	private String id;
	private String name;
	private int icon;
	private String iconUrl;

	public AppItem(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		icon = json.optInt("icon");
		iconUrl = json.optString("iconurl");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
