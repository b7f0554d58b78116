/*
 * A CmsTopItem stamped with the list's classid, whose duration is read from playtime and is 0 when
 * absent.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class VideoItem extends CmsTopItem {
	/** Play time in seconds. */
	private int duration;

	public VideoItem(JSONObject json, String time, int classid) throws DataException {
		super(json, classid, time);
		duration = json.optInt("playtime");
	}

	public int getDuration() {
		return duration;
	}
}
