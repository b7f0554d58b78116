/*
 * Backs a list of content items for one category, keyword and source tag, fetched through the
 * ApiClient taken from CmsTop. loadFirstPage asks for page 1 with an empty source tag, while
 * loadNextPage passes sourceTag and the running pageNo. getView builds each row with
 * ListItemViewFactory, sets the title style from the read state in CacheDatabase, and on tap
 * starts the content screen through NavUtils and marks the title read.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.api.ApiClient;
import com.tellelin.jlkb.cmsview.second.CmsLinearLayout;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.ListItemViewFactory;
import com.tellelin.jlkb.util.NavUtils;
import com.tellelin.jlkb.util.ViewStyler;

import java.util.List;

public class CmsTopListAdapter extends BaseListAdapter {

	/**
	 * Next page for loadNextPage, starting at 2 because page 1 comes from loadFirstPage. It
	 * advances on every call, even when the result is empty, and is not reset here.
	 */
	private int pageNo = 2;
	boolean enabled = true;
	boolean imageOnLeft = true;
	Activity activity;
	ApiClient cmsApi;
	private List<ContentItem> items;
	private Context context;
	int categoryId;
	String keyword;
	String sourceTag;

	public CmsTopListAdapter(Activity activity, Context context, List<ContentItem> items,
			int categoryId, String sourceTag, String keyword) {
		this.context = context;
		this.items = items;
		this.activity = activity;
		cmsApi = CmsTop.getApiClient();
		this.categoryId = categoryId;
		this.keyword = keyword;
		this.sourceTag = sourceTag;
		// Reads the image-position setting once, at construction.
		applyLayoutDirection();
	}

	public CmsTopItem getCmsItem(int index) {
		return (CmsTopItem) items.get(index);
	}

	@Override
	public List<ContentItem> loadFirstPage(ContentItem lastItem) {
		return cmsApi.getContentList(activity, categoryId, 1, keyword, "");
	}

	public void applyLayoutDirection() {
		// The image goes on the left unless the setting is exactly "right"; a null setting also
		// gives left.
		boolean imageOnLeft = "right".equals(AppUtils.getSettings(activity).getListImagePosition());
		if (imageOnLeft) {
			this.imageOnLeft = false;
		} else {
			this.imageOnLeft = true;
		}
	}

	@Override
	public List<ContentItem> loadNextPage(ContentItem lastItem) {
		return cmsApi.getContentList(activity, categoryId,
				pageNo++, keyword, sourceTag);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCmsItem(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item must be a CmsTopItem, or this cast throws ClassCastException.
		final CmsTopItem cmsItem = (CmsTopItem) items.get(position);
		CmsLinearLayout itemLayout = null;

		itemLayout = ListItemViewFactory.createItemView(activity,
				cmsItem, convertView, imageOnLeft, false, true);

		final TextView titleText = itemLayout.getTextView();

		// Read state is looked up on each bind, so a recycled row does not keep the previous
		// item's style.
		boolean isRead =CacheDatabase.isRead(activity, cmsItem.getContentId());
		ViewStyler.setReadStyle(activity, isRead,
				titleText);

		itemLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("offlilne", false);
				intent.putExtra("contentid", cmsItem.getContentId());
				intent.putExtra("mCmsTopItemBase", cmsItem);
				// Article items open even offline. Any other open type needs a network connection;
				// without one a toast is shown and nothing opens.
				if(cmsItem.getOpenType() == CmsTopContent.ARTICLE) {
					NavUtils.startContentActivity(activity, intent, cmsItem.getOpenType());
					NavUtils.applyTransition(activity, 0);
				} else {
					if (AppUtils
							.isNetworkAvailable(activity)) {
						NavUtils.startContentActivity(activity,
								intent, cmsItem.getOpenType());
						NavUtils.applyTransition(activity, 0);
					} else {
						AppUtils.showToast(activity, "网络不给力，请稍后重试");
					}
				}
				// The title is styled as read after any tap, including the offline case where
				// nothing opened.
				ViewStyler.setReadStyle(activity, true, titleText);
			}
		});

		return itemLayout;
	}
}
