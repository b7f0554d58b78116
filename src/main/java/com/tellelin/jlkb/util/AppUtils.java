/*
 * Static helpers shared by the app's screens. Settings, kept response texts and paging states all
 * live in one private preferences file named jlkb, reached through prefs; paging states are stored
 * as small JSON strings under keys built by pagingKey. The remaining helpers wrap the image
 * loader, system services, toasts, dialogs and list row formatting.
 */
package com.tellelin.jlkb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.ListPagingState;
import com.tellelin.jlkb.model.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the app: settings, kept responses and paging states, images, toasts and dialogs.
 */
public class AppUtils {
	private static final String PREFS = "jlkb";
	private static final String TAG = "jlkb";

	public static boolean isEmpty(String text) {
		// Null and "" both count as empty; a string of spaces does not.
		return text == null || text.length() == 0;
	}

	public static boolean isNull(Object object) {
		return object == null;
	}

	private static SharedPreferences prefs(Context ctx) {
		// Every preference in this class goes through this one file, so keys from different
		// helpers share a namespace and must not collide.
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static UserSettings getSettings(Context ctx) {
		return new UserSettings(prefs(ctx));
	}

	/** Keeps a response text, or anything else, in the app's settings under key. */
	public static void saveString(Context ctx, String text, String key) {
		// apply writes to disk in the background, but a read right after already sees the new
		// value in memory.
		prefs(ctx).edit().putString(key, text).apply();
	}

	/** Keeps the weather's response. */
	public static void saveWeather(Context ctx, String text) {
		saveString(ctx, text, "weather_info");
	}

	/** Keeps the app index's response. */
	public static void saveAppIndex(Context ctx, String text) {
		saveString(ctx, text, "app_index_info");
	}

	/** Keeps the weather index's response. */
	public static void saveWeatherIndex(Context ctx, String text) {
		saveString(ctx, text, "weather_index_info");
	}

	/** Keeps when the weather was fetched. */
	public static void saveWeatherTime(Context ctx, long millis) {
		// Stored as a long, unlike the texts kept next to it.
		prefs(ctx).edit().putLong("weather_time", millis).apply();
	}

	/** Keeps a list's paging state under key; getPagingState(ctx, key) reads it back. */
	public static void savePagingState(Context ctx, ListPagingState paging, String key) {
		JSONObject json = new JSONObject();
		try {
			// Keys are page, time, firstmore and more; getPagingState reads the same names back.
			json.put("page", paging.getPage()).put("time", paging.getTime())
					.put("firstmore", paging.isFirstMore()).put("more", paging.isMore());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		saveString(ctx, json.toString(), key);
	}

	/** The paging state kept under key, or a new one. */
	public static ListPagingState getPagingState(Context ctx, String key) {
		ListPagingState paging = new ListPagingState();
		JSONObject json;
		try {
			// A key never written gives "{}", so every field falls back: page 0, time "", both
			// flags false. Kept text that is not JSON also yields a fresh state.
			json = new JSONObject(prefs(ctx).getString(key, "{}"));
		} catch (JSONException e) {
			return paging;
		}
		paging.setPage(json.optInt("page"));
		paging.setTime(json.optString("time"));
		paging.setFirstMore(json.optBoolean("firstmore"));
		paging.setMore(json.optBoolean("more"));
		return paging;
	}

	/** The key a list's paging state is kept under: its category, type and topic. */
	public static String pagingKey(int catid, String type, String topic) {
		// Example: catid -3, type "app:survey" and an empty topic give "paging:app:survey:-3:".
		// The type itself may contain colons.
		return "paging:" + type + ":" + catid + ":" + topic;
	}

	/** The paging state of a category's list of a type. */
	public static ListPagingState getPagingState(Context ctx, int catid, String type) {
		// The topic part is empty, so these keys end with a colon.
		return getPagingState(ctx, pagingKey(catid, type, ""));
	}

	/** The paging state of a topic's comments (catid -6). */
	public static ListPagingState getTopicPagingState(Context ctx, int catid, String topic) {
		return getPagingState(ctx, pagingKey(catid, "app:comment", topic));
	}

	/** The paging state of the survey (category 0) or vote (1) list. */
	public static ListPagingState getSurveyOrVotePagingState(Context ctx, int category) {
		// Any category other than 0 gets the vote list: both 1 and 5 read catid -2 with type
		// app:vote.
		return category == 0 ? getPagingState(ctx, -3, "app:survey") : getPagingState(ctx, -2, "app:vote");
	}

	/** Encodes a password before it is sent: its MD5, in hex. */
	public static String encodePassword(String password) {
		try {
			// Hashes the password's UTF-8 bytes; a null password throws NullPointerException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			// Signum 1 reads the digest as a positive number and %032x pads leading zeros, so a
			// digest starting with a 0 byte still gives all 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void log(String text) {
		Log.d(TAG, text);
	}

	/** The app's version name. */
	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives "" rather than an exception.
			return "";
		}
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public static DisplayImageOptions getDisplayOptions(int defaultImage) {
		// defaultImage is shown both when the URL is empty and when loading fails; loaded images
		// are kept in memory.
		return new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage).cacheInMemory(true).build();
	}

	/**
	 * Shows the image at url; with clearFirst the view drops its old image before the load.
	 */
	public static void loadImage(ImageLoader loader, String url, ImageView view,
			DisplayImageOptions options, boolean clearFirst) {
		if (clearFirst) {
			// Clearing first keeps a reused view from showing its previous picture while the new
			// one loads.
			view.setImageDrawable(null);
		}
		loader.displayImage(url, view, options);
	}

	public static boolean isCameraAvailable(Context ctx) {
		// True when the device has any camera, front or back.
		return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable, as does a network that exists
		// but is not connected.
		return info != null && info.isConnected();
	}

	public static void showToast(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Activity activity, String title, String message) {
		// The OK button has no listener, so clicking it only closes the dialog.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Shows the item's comment count and its mark, or hides both when it has none. */
	public static void showCommentCount(Context ctx, ContentItem item, TextView count, TextView mark) {
		int visibility = item.getComments() > 0 ? View.VISIBLE : View.GONE;
		// The count is written even when it is zero; only visibility hides it, and the mark always
		// shares the count's visibility.
		count.setText(String.valueOf(item.getComments()));
		count.setVisibility(visibility);
		mark.setVisibility(visibility);
	}

	/** The text sizes of a list row's title and summary. */
	public static void applyTextStyle(TextView title, TextView content) {
		// Sizes are in scaled pixels, so they follow the user's font size setting.
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	}

	/** A play time in seconds as m:ss, or h:mm:ss from an hour on. */
	public static String formatDuration(int seconds) {
		if (seconds >= 3600) {
			// Example: 3725 seconds gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, so
			// "1:02:05".
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		// Minutes are not wrapped below an hour: 75 gives "1:15" and 3599 gives "59:59".
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
