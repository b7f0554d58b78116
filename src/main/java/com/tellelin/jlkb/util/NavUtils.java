/*
 * Opens CmsTopContent for list items, with the item's open type as the "type" extra, and applies
 * the screen title and the fade transition that screens use.
 */
package com.tellelin.jlkb.util;

import android.app.Activity;
import android.content.Intent;

import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.model.CmsTopItem;

public class NavUtils {

	/**
	 * Opens the content screen for the item the intent carries; its type picks the detail to show.
	 */
	public static void startContentActivity(Activity activity, Intent intent, int type) {
		intent.putExtra("type", type);
		intent.setClass(activity, CmsTopContent.class);
		activity.startActivity(intent);
	}

	/** Opens the content screen of a list's item by its open type, as a row click does. */
	public static void openItem(Activity activity, CmsTopItem item) {
		Intent intent = new Intent();
		// The content screen receives both the id and the whole item as extras.
		intent.putExtra("contentid", item.getContentId());
		intent.putExtra("mCmsTopItemBase", item);
		startContentActivity(activity, intent, item.getOpenType());
		// Called after startActivity, so the fade applies to this change of screen.
		applyTransition(activity, 0);
	}

	/** Shows the "titleName" that the screen's opener handed on as its title, when it is given. */
	public static void applyTitle(Activity activity) {
		String title = activity.getIntent().getStringExtra("titleName");
		if (title != null) {
			activity.setTitle(title);
		}
	}

	/** Animates the change of screen: a fade. */
	public static void applyTransition(Activity activity, int style) {
		// style is not read; every call gets the same fade.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
