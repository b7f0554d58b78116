/*
 * A CmsTopItem whose category comes from the entry's own catid field.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class LiveItem extends CmsTopItem {
	public LiveItem(JSONObject json, String time) throws DataException {
		super(json, time);
	}
}
