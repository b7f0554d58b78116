/*
 * Builds or rebinds one news row for an adapter's getView and leaves all drawing to
 * CmsLinearLayout.bindItem.
 */
package com.tellelin.jlkb.util;

import android.content.Context;
import android.view.View;

import com.tellelin.jlkb.cmsview.second.CmsLinearLayout;
import com.tellelin.jlkb.model.CmsTopItem;

/**
 * Rows of the news lists.
 */
public class ListItemViewFactory {

	/**
	 * The row of an item, reusing convertView when it is one: its image on the left or the right,
	 * or no image with textOnly (an item without a thumb never has one); its summary with
	 * showSummary.
	 */
	public static CmsLinearLayout createItemView(Context ctx, CmsTopItem item, View convertView,
			boolean imageLeft, boolean textOnly, boolean showSummary) {
		// Any other convertView, null included, is discarded and a new row is made.
		CmsLinearLayout view = convertView instanceof CmsLinearLayout ? (CmsLinearLayout) convertView
				: new CmsLinearLayout(ctx);
		// The last two flags are the same for every list row.
		view.bindItem(item, showSummary, !textOnly, imageLeft, true, false);
		return view;
	}
}
