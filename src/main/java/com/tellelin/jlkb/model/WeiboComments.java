/*
 * A post's comments, parsed exactly like a WeiboList of posts.
 */
package com.tellelin.jlkb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboComments extends WeiboList {
	public WeiboComments(JSONObject json) throws JSONException {
		super(json);
	}
}
