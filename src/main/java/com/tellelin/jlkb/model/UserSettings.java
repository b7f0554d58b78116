/*
 * Snapshots three preference values when constructed, so later preference changes need a new
 * UserSettings. Absent keys give "left" for the image position, 0 for the status and "" for the
 * app key.
 */
package com.tellelin.jlkb.model;

import android.content.SharedPreferences;

/**
 * The user's settings, read from the app's preferences.
 */
public class UserSettings {
	private String listImagePosition;
	private int weiboStatus;
	private String weiboAppKey;

	public UserSettings(SharedPreferences prefs) {
		listImagePosition = prefs.getString("list_image_position", "left");
		weiboStatus = prefs.getInt("weibo_status", 0);
		weiboAppKey = prefs.getString("weibo_appkey", "");
	}

	/** "right" puts list images on the right, anything else on the left. */
	public String getListImagePosition() {
		return listImagePosition;
	}

	public int getWeiboStatus() {
		return weiboStatus;
	}

	public String getWeiboAppKey() {
		return weiboAppKey;
	}
}
