/*
 * Static helpers that pick string resources used as text icons for app ids and weather codes, and
 * colour text views from color resources; the resource ids these return go to setIconText or
 * setColoredIconText.
 */
package com.tellelin.jlkb.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelin.jlkb.R;

/**
 * Text icons, image backgrounds and the read style of list rows.
 */
public class ViewStyler {

	/**
	 * Uses the default icon colour.
	 */
	public static void setIconText(Context ctx, TextView view, int textRes) {
		setColoredIconText(ctx, view, textRes, R.color.icon_text);
	}

	public static void setColoredIconText(Context ctx, TextView view, int textRes, int colorRes) {
		view.setText(textRes);
		// colorRes is a color resource id, resolved through the context's Resources, not a color
		// value.
		view.setTextColor(ctx.getResources().getColor(colorRes));
	}

	/** The text icon of a weather code: 0 sun, 1 cloud, any other rain. */
	public static int getWeatherIconRes(int code) {
		// Example: code 2, or a negative code, falls to default and gets the rain icon.
		switch (code) {
		case 0:
			return R.string.txicon_weather_sun;
		case 1:
			return R.string.txicon_weather_cloud;
		default:
			return R.string.txicon_weather_rain;
		}
	}

	/** The text icon of an app id; an id it doesn't know gets the plain app icon. */
	public static int getIconRes(String appId) {
		// Switching on a String throws NullPointerException for a null appId.
		switch (appId) {
		case "app:baoliao":
			return R.string.txicon_baoliao;
		case "app:picture":
			return R.string.txicon_picture;
		case "app:special":
			return R.string.txicon_special;
		case "app:live":
			return R.string.txicon_live;
		case "app:video":
			return R.string.txicon_video;
		case "app:qrcode":
			return R.string.txicon_qrcode;
		case "app:vote":
			return R.string.txicon_vote;
		case "app:activity":
			return R.string.txicon_activity;
		case "app:survey":
			return R.string.txicon_survey;
		case "app:weibo":
			return R.string.txicon_weibo;
		default:
			return R.string.txicon_app;
		}
	}

	/** The tile behind an app icon. */
	public static void applyImageTheme(Context ctx, ImageView view) {
		// ctx is not read.
		view.setBackgroundResource(R.drawable.grid_item_bg);
	}

	/** Read rows' titles are grey, unread ones black. */
	public static void setReadStyle(Context ctx, boolean isRead, TextView title) {
		// Set on every call, so a rebound row follows its current read state.
		title.setTextColor(ctx.getResources().getColor(isRead ? R.color.text_secondtext_color : R.color.black));
	}
}
