/*
 * Renders a video row: it keeps CmsLinearLayout's binding and only swaps in the video layouts for
 * either image side.
 */
package com.tellelin.jlkb.cmsview.second;

import android.content.Context;

import com.tellelin.jlkb.R;

/**
 * A list row of a video, with room for its play time on the image.
 */
public class NewsItemStyleVedio extends CmsLinearLayout {
	public NewsItemStyleVedio(Context context) {
		super(context);
	}

	@Override
	protected int layoutFor(boolean imageLeft) {
		return imageLeft ? R.layout.video_centerlist_imageview : R.layout.video_centerlist;
	}
}
