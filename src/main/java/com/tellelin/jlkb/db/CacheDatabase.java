/*
 * Stores and reads the app's local data through one shared SQLite database: channels with their
 * subscription and order, cached first pages, read marks, favourites and messages. Paging states
 * are passed on to AppUtils. Every call opens the database through db, and rows come back as JSON
 * objects built by row, from which the model classes are made. Favourites and messages are read in
 * pages of 20 through page.
 */
package com.tellelin.jlkb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellelin.jlkb.exception.DataException;
import com.tellelin.jlkb.model.ChannelInfo;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.ListPagingState;
import com.tellelin.jlkb.model.MessageItem;
import com.tellelin.jlkb.model.NewsItem;
import com.tellelin.jlkb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored data: channels, paging states, the cached first pages, read marks, favourites
 * and messages.
 */
public class CacheDatabase {
	/**
	 * Rows per page of favourites and messages.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Shared by all calls, and replaced only when a different application context arrives.
	 */
	private static ColumnDBHelper helper;

	/** One helper for the application, so every thread shares its connection. */
	private static synchronized SQLiteDatabase db(Context ctx) {
		// The application context is used, so the helper doesn't keep an activity alive.
		Context app = ctx.getApplicationContext();
		if (helper == null || helper.context != app) {
			helper = new ColumnDBHelper(app);
		}
		return helper.getWritableDatabase();
	}

	/**
	 * Keeps the paging state of a category's list of a type; AppUtils.getPagingState(ctx, catid,
	 * type) reads it.
	 */
	public static void savePagingState(Context ctx, int catid, ListPagingState paging, String type) {
		// Passes an empty topic to pagingKey, where the other overload passes its topic.
		AppUtils.savePagingState(ctx, paging, AppUtils.pagingKey(catid, type, ""));
	}

	/**
	 * Keeps the paging state of a topic's list (comments); AppUtils.getTopicPagingState(ctx, catid,
	 * topic) reads it.
	 */
	public static void savePagingState(Context ctx, int catid, ListPagingState paging, String topic, String type) {
		AppUtils.savePagingState(ctx, paging, AppUtils.pagingKey(catid, type, topic));
	}

	/** Keeps a channel's first page in place of the one kept before. */
	public static void saveFirstPage(Context ctx, List<ContentItem> list, int catid, String cacheKey) {
		SQLiteDatabase db = db(ctx);
		db.beginTransaction();
		try {
			// The delete and the inserts share one transaction. An exception before
			// setTransactionSuccessful rolls back the delete too, so the old page stays.
			db.delete("news_cache", "catid = ? AND cachekey = ?", new String[] { String.valueOf(catid), cacheKey });
			for (ContentItem item : list) {
				ContentValues values = new ContentValues();
				values.put("catid", catid);
				values.put("cachekey", cacheKey);
				// Only the content id and title are cached for each item.
				values.put("contentid", item.getContentId());
				values.put("title", item.getTitle());
				db.insert("news_cache", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static boolean isRead(Context ctx, int contentId) {
		Cursor c = db(ctx).rawQuery("SELECT 1 FROM readed WHERE contentid = ?",
				new String[] { String.valueOf(contentId) });
		try {
			// True when at least one row matched.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public static void markRead(Context ctx, int contentId) {
		ContentValues values = new ContentValues();
		values.put("contentid", contentId);
		// CONFLICT_IGNORE skips an insert that breaks a table constraint instead of throwing, so
		// marking an item twice does no harm when contentid is unique.
		db(ctx).insertWithOnConflict("readed", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public static void updateSubscription(Context ctx, int catId, int subscribed, String type) {
		ContentValues values = new ContentValues();
		values.put("subscribed", subscribed);
		// Changes every row with that category id and type, and none if no such row is stored.
		db(ctx).update("channel", values, "catid = ? AND type = ?", new String[] { String.valueOf(catId), type });
	}

	/** The channels of a type in their saved order: subscribed 1 or 0, or -1 for all of them. */
	public static ArrayList<ChannelInfo> getChannels(Context ctx, String type, int subscribed) {
		ArrayList<ChannelInfo> list = new ArrayList<ChannelInfo>();
		// Both branches order by the sort column; only a subscribed value below 0 drops the
		// subscription filter.
		Cursor c = subscribed < 0
				? db(ctx).query("channel", null, "type = ?", new String[] { type }, null, null, "sort")
				: db(ctx).query("channel", null, "type = ? AND subscribed = ?",
						new String[] { type, String.valueOf(subscribed) }, null, null, "sort");
		try {
			while (c.moveToNext()) {
				list.add(new ChannelInfo(row(c)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** A page of favourites of a content type (0: all of them). */
	public static List<NewsItem> getFavorites(Context ctx, int page, int loadType, String sortOrder) {
		List<NewsItem> list = new ArrayList<NewsItem>();
		// A favourite's content type is its appid column. sortOrder goes into the SQL text exactly
		// as given.
		Cursor c = page(ctx, "favorite", "appid", page, loadType, sortOrder);
		try {
			while (c.moveToNext()) {
				JSONObject row = row(c);
				try {
					// A row that fails to make a NewsItem is logged and skipped, so a page can
					// hold fewer than 20.
					list.add(new NewsItem(row, "", row.optInt("catid")));
				} catch (DataException e) {
					AppUtils.log("favourite without a title: " + row);
				}
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** A page of messages of a type (0: all of them), oldest first. */
	public static List<MessageItem> getMessages(Context ctx, int page, int loadType) {
		List<MessageItem> list = new ArrayList<MessageItem>();
		Cursor c = page(ctx, "message", "type", page, loadType, "id asc");
		try {
			while (c.moveToNext()) {
				JSONObject row = row(c);
				try {
					// As with favourites, a row that fails is logged and left out.
					list.add(new MessageItem(row));
				} catch (DataException e) {
					AppUtils.log("message without a title: " + row);
				}
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static Cursor page(Context ctx, String table, String typeColumn, int page, int type, String order) {
		String orderAndLimit = " ORDER BY " + order + " LIMIT ? OFFSET ?";
		// Pages start at 1: for example, page 3 gives LIMIT 20 OFFSET 40.
		String size = String.valueOf(PAGE_SIZE), offset = String.valueOf((page - 1) * PAGE_SIZE);
		// Type 0 drops the WHERE clause and lists every row.
		if (type == 0) {
			return db(ctx).rawQuery("SELECT * FROM " + table + orderAndLimit, new String[] { size, offset });
		}
		// table, typeColumn and order are joined into the SQL text; only the values are bound.
		return db(ctx).rawQuery("SELECT * FROM " + table + " WHERE " + typeColumn + " = ?" + orderAndLimit,
				new String[] { String.valueOf(type), size, offset });
	}

	/** A row as the JSON the models are made from. */
	private static JSONObject row(Cursor c) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Integer columns become ints and everything else becomes a string. A NULL column
				// gives a null value, which JSONObject.put drops, so that key is absent.
				json.put(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? c.getInt(i) : c.getString(i));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
