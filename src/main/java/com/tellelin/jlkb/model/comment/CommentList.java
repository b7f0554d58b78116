/*
 * Reads cmt_sum as the total and the content of each element of comments, in order. The total is
 * read separately and never checked against the number of contents. Any missing field, including a
 * single element's content, fails the whole page with DataException.
 */
package com.tellelin.jlkb.model.comment;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the comment service's comments on a topic, with the topic's comment count.
 */
public class CommentList {
	private int total;
	private List<String> contents = new ArrayList<String>();

	public CommentList(JSONObject json) throws DataException {
		try {
			total = json.getInt("cmt_sum");
			JSONArray comments = json.getJSONArray("comments");
			for (int i = 0; i < comments.length(); i++) {
				contents.add(comments.getJSONObject(i).getString("content"));
			}
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	public int getTotal() {
		return total;
	}

	public List<String> getContents() {
		return contents;
	}
}
