/*
 * Keeps the list in a static field: setItems stores the list reference, getItems returns it, and
 * it is null until set.
 */
package com.tellelin.jlkb.picture.pull;

import com.tellelin.jlkb.model.PicNewsItem;

import java.util.List;

/**
 * Hands the list of pictures over to the picture detail screen.
 */
public class PullToRefreshSampleActivity {
	private static List<PicNewsItem> items;

	public static void setItems(List<PicNewsItem> list) {
		items = list;
	}

	public static List<PicNewsItem> getItems() {
		return items;
	}
}
