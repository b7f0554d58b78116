/*
 * Builds its entry as a CmsTopItem with classid as the category id, passing the time argument
 * along.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

/**
 * An entry of a vote, survey or activity list.
 */
public class ClassifiedItem extends CmsTopItem {
	public ClassifiedItem(JSONObject json, String time, int classid, String type) throws DataException {
		super(json, classid, time);
	}
}
