/*
 * Renders a content item as a list row. On the first bind, or when the image side changes,
 * bindItem inflates the row layout chosen by layoutFor and keeps its child views in fields. Later
 * binds only reset the texts, the image's visibility and picture, and the comment count.
 * Subclasses override layoutFor to use other layouts with the same view ids.
 */
package com.tellelin.jlkb.cmsview.second;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.util.AppUtils;

/**
 * A list row of a content item: its title, summary, image and comment count.
 */
public class CmsLinearLayout extends LinearLayout {
	/**
	 * The side the current layout was inflated for, which bindItem compares to decide whether to
	 * inflate again.
	 */
	private boolean imageLeft;
	private TextView title;
	private TextView summary;
	private TextView comments;
	private TextView commentMark;
	private View imageLayout;
	private ImageView image;

	public CmsLinearLayout(Context context) {
		super(context);
	}

	/** The row layout with the image on the left or on the right. */
	protected int layoutFor(boolean imageLeft) {
		return imageLeft ? R.layout.centerlist_left_imageview : R.layout.centerlist;
	}

	/**
	 * Returns null until the first bindItem.
	 */
	public TextView getTextView() {
		return title;
	}

	/**
	 * Shows the item: its title, summary, image (on the left or the right; none without showImage
	 * or a thumb) and comment count.
	 */
	public void bindItem(CmsTopItem item, boolean showSummary, boolean showImage, boolean imageLeft,
			boolean showComments, boolean showDuration) {
		// title is null only before the first inflation, so a reused row with the same image side
		// keeps its views.
		if (title == null || imageLeft != this.imageLeft) {
			removeAllViews();
			View row = LayoutInflater.from(getContext()).inflate(layoutFor(imageLeft), this, true);
			title = (TextView) row.findViewById(R.id.news_list_item_title);
			summary = (TextView) row.findViewById(R.id.news_list_item_content);
			comments = (TextView) row.findViewById(R.id.news_list_item_gentie);
			commentMark = (TextView) row.findViewById(R.id.gentie_mark);
			imageLayout = row.findViewById(R.id.news_content_header_layout);
			image = (ImageView) row.findViewById(R.id.news_content_header);
			this.imageLeft = imageLeft;
		}
		title.setText(item.getTitle());
		summary.setText(item.getSummary());
		AppUtils.applyTextStyle(title, summary);
		boolean hasImage = showImage && !AppUtils.isEmpty(item.getThumb());
		// GONE rather than INVISIBLE, so the texts take the freed space.
		imageLayout.setVisibility(hasImage ? VISIBLE : GONE);
		if (hasImage) {
			AppUtils.loadImage(AppUtils.getImageLoader(), item.getThumb(), image,
					AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), true);
		}
		AppUtils.showCommentCount(getContext(), item, comments, commentMark);
	}
}
