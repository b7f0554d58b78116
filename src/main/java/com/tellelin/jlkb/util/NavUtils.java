package com.tellelin.jlkb.util;

import android.app.Activity;
import android.content.Intent;

import com.tellelin.jlkb.activity.CmsTopContent;

public class NavUtils {

	/**
	 * Opens the content screen for the item the intent carries; its type picks the detail to show.
	 */
	public static void startContentActivity(Activity activity, Intent intent, int type) {
		intent.putExtra("type", type);
		intent.setClass(activity, CmsTopContent.class);
		activity.startActivity(intent);
	}

	/** Animates the change of screen: a fade. */
	public static void applyTransition(Activity activity, int style) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
