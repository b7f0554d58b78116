/*
 * Reads an uploaded file's id from data.fileid; a missing data object or fileid raises
 * DataException carrying the JSON message.
 */
package com.tellelin.jlkb.model;

import com.tellelin.jlkb.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResult {
	private int fileId;

	public UploadResult(JSONObject json) throws DataException {
		try {
			fileId = json.getJSONObject("data").getInt("fileid");
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}
	}

	/** The uploaded file's id. */
	public int getFileId() {
		return fileId;
	}
}
