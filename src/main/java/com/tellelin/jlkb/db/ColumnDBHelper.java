/*
 * Opens the app's SQLite file jlkb.db at schema version 1, creating its five tables and filling
 * the channel table from a bundled JSON seed the first time the file is made. onCreate reads the
 * seed through readSeed, and each array entry becomes one channel row. Later, updateSort rewrites
 * one channel's position, found by the (catid, type) pair that is the table's key.
 */
package com.tellelin.jlkb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellelin.jlkb.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's database: its channels (seeded from res/raw/channels.json), cached first pages, read
 * marks, favourites and messages.
 */
public class ColumnDBHelper extends SQLiteOpenHelper {
	/**
	 * Kept for readSeed, which needs the app's resources to open the raw seed.
	 */
	final Context context;

	public ColumnDBHelper(Context context) {
		super(context, "jlkb.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE channel (catid INTEGER, type TEXT, catname TEXT, subscribed INTEGER,"
				+ " sort INTEGER, PRIMARY KEY (catid, type))");
		db.execSQL("CREATE TABLE news_cache (catid INTEGER, cachekey TEXT, contentid INTEGER, title TEXT)");
		// contentid is the key, so a content can carry at most one read mark.
		db.execSQL("CREATE TABLE readed (contentid INTEGER PRIMARY KEY)");
		db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, contentid INTEGER,"
				+ " catid INTEGER, appid INTEGER, title TEXT, description TEXT, thumb TEXT, url TEXT,"
				+ " hasthumb INTEGER)");
		db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, contentid INTEGER,"
				+ " type INTEGER, title TEXT, description TEXT, content TEXT, comments INTEGER,"
				+ " readflag INTEGER)");
		try {
			JSONArray channels = new JSONArray(readSeed());
			for (int i = 0; i < channels.length(); i++) {
				JSONObject channel = channels.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("catid", channel.getInt("catid"));
				values.put("type", channel.getString("type"));
				values.put("catname", channel.getString("catname"));
				values.put("subscribed", channel.getInt("subscribed"));
				// sort takes the array index, so channels start in the seed file's order: the
				// third entry gets sort 2.
				values.put("sort", i);
				// A second entry with the same catid and type breaks the primary key; insert then
				// returns -1 instead of throwing, so that entry is dropped.
				db.insert("channel", null, values);
			}
		} catch (JSONException | IOException e) {
			// A malformed seed or a failed read ends onCreate with this exception, so opening the
			// database fails with the cause attached.
			throw new IllegalStateException("channel seed", e);
		}
	}

	private String readSeed() throws IOException {
		InputStream in = context.getResources().openRawResource(R.raw.channels);
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Bytes are collected first and decoded once, so a UTF-8 character split across two
		// 4096-byte reads still decodes whole.
		for (int n; (n = in.read(buffer)) > 0;) {
			text.write(buffer, 0, n);
		}
		in.close();
		return text.toString("UTF-8");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema.
	}

	public void updateSort(int catId, int sort, String type) {
		ContentValues values = new ContentValues();
		values.put("sort", sort);
		// Both key columns must match; if no row has that pair, nothing changes. The first call
		// may create the database and so run onCreate.
		getWritableDatabase().update("channel", values, "catid = ? AND type = ?",
				new String[] { String.valueOf(catId), type });
	}
}
