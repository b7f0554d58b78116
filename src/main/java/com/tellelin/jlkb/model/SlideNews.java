/*
 * Turns the answer's data array into CmsTopItems, each stamped with classId and with the answer's
 * top-level time. A missing data array, a non-object element or an element without a title ends
 * the whole parse with DataException, so no partial list is returned.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The slides at the head of a news channel.
 */
public class SlideNews {
	private List<CmsTopItem> items = new ArrayList<CmsTopItem>();

	public SlideNews(JSONObject json, int classId, String cacheKey, String type) throws DataException {
		try {
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				items.add(new CmsTopItem(data.getJSONObject(i), classId, json.optString("time")));
			}
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	public List<CmsTopItem> getItems() {
		return items;
	}
}
