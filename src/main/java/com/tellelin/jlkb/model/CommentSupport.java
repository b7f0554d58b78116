/*
 * Reads a comment's supports and reports counts, both required, and either missing raises
 * DataException. state is never read from JSON; it stays false until a caller sets it through
 * setState.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The counts of a comment after a support or a report.
 */
public class CommentSupport {
	private int supports;
	private int reports;
	private boolean state;

	public CommentSupport(JSONObject data) throws DataException {
		try {
			supports = data.getInt("supports");
			reports = data.getInt("reports");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public boolean isState() {
		return state;
	}

	public int getSupports() {
		return supports;
	}

	public int getReports() {
		return reports;
	}
}
