/*
 * Parses an event live detail as DetailContent: title required, text from content or description.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONObject;

public class EventLiveContent extends DetailContent {
	public EventLiveContent(JSONObject json) throws DataException {
		super(json);
	}
}
