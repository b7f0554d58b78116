/*
 * Lists special-topic items as rows and fetches them page by page through the ApiClient from
 * CmsTop. The category id is kept as a String and parsed to int on every fetch, so a non-numeric
 * or null id throws NumberFormatException. loadNextPage steps pageNo back after an empty page so
 * that page is requested again next time, and setPageNo lets the caller move the position. getView
 * reuses rows through NewsViewHolder, picks the layout from the image-position setting, and loads
 * the thumbnail from a URL or a local file path.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.api.ApiClient;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.NewsItem;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.BitmapUtils;
import com.tellelin.jlkb.util.ViewStyler;

import java.io.File;
import java.util.List;

/**
 * Shows the specials of one special channel (categoryId). Page 1 comes from loadFirstPage, and
 * later pages are numbered by pageNo.
 */
public class NewsListAdapter extends BaseListAdapter  {
	
	/**
	 * Used and then incremented by loadNextPage. Example: with pageNo 2, a full page leaves it at
	 * 3, while an empty page moves it to 3 and back to 2.
	 */
	private int pageNo = 2;
	Activity activity;
	ApiClient cmsApi;
	private List<ContentItem> items;
	private Context context;
	String categoryId;
	
	public NewsListAdapter(Activity activity, Context context, List<ContentItem> items,
			String categoryId) {
		this.context = context;
		this.items = items;
		this.activity = activity;
		cmsApi = CmsTop.getApiClient();
		this.categoryId = categoryId;
	}

	public CmsTopItem getCmsItem(int index) {
		return (CmsTopItem) items.get(index);
	}

	@Override
	public List<ContentItem> loadFirstPage(ContentItem lastItem) {
		// The empty string is passed as the third argument on both first and next pages.
		return cmsApi.getSpecialListByClass(activity, 1, "", Integer.parseInt(categoryId));
	}

	@Override
	public List<ContentItem> loadNextPage(ContentItem lastItem) {
		List<ContentItem> list = cmsApi.getSpecialListByClass(activity, pageNo++, "", Integer.parseInt(categoryId));
		if(list.size()==0){
			--pageNo;
		}
		return list;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCmsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Items are cast to NewsItem here but to CmsTopItem in getItem, so each item must be of
		// both types for both calls to work.
		final NewsItem newsItem = (NewsItem) items.get(position);
		NewsViewHolder holder;
		View newsView = null;

		if (convertView == null) {
			holder = new NewsViewHolder();

			// The layout is chosen only when a row is first inflated, so a recycled row keeps the
			// layout from the setting it was created under.
			if ("right".equals(AppUtils.getSettings(activity).getListImagePosition())) {
				newsView = LayoutInflater.from(context).inflate(
						R.layout.centerlist, null);
			} else {
				newsView = LayoutInflater.from(context).inflate(
						R.layout.centerlist_left_imageview, null);
			}
			holder.content = (TextView) newsView
					.findViewById(R.id.news_list_item_content);
			holder.title = (TextView) newsView
					.findViewById(R.id.news_list_item_title);
			holder.commentCount = (TextView) newsView
					.findViewById(R.id.news_list_item_gentie);
			holder.markTag = (TextView) newsView.findViewById(R.id.gentie_mark);
			holder.thumbnail = (ImageView) newsView
					.findViewById(R.id.news_content_header);
			newsView.setTag(holder);
		} else {
			newsView = convertView;
			holder = (NewsViewHolder) newsView.getTag();
		}
		// A missing thumbnail hides the image view; the other branch makes it visible again, which
		// matters for recycled rows.
		if (AppUtils.isEmpty(newsItem.getThumb())) {
			holder.thumbnail.setVisibility(View.GONE);
		} else {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				// A thumb containing "http" goes to the image loader. Anything else is treated as
				// a file path and decoded only if the file exists; otherwise the image view is
				// left unchanged.
				if (newsItem.getThumb().contains("http")) {
					AppUtils.loadImage(
							AppUtils.getImageLoader(),
							newsItem.getThumb(),
							holder.thumbnail,
							AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), false);
				} else {
					File file = new File(newsItem.getThumb());
					if (file.exists()) {
						Bitmap imgb = BitmapUtils.decodeFile(file);
						holder.thumbnail.setImageBitmap(imgb);
					}
				}
			} catch (Exception e) {
				// If the local-file path throws, the thumb string is handed to the image loader
				// instead, with the same default picture.
				AppUtils.loadImage(
						AppUtils.getImageLoader(),
						newsItem.getThumb(),
						holder.thumbnail,
						AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), false);
			}
		}
	
			// The comment count and mark views are hidden on every row, whatever the item holds.
			hideMarks(newsItem, holder.commentCount, holder.markTag);
	
		holder.title.setText(newsItem.getTitle());
		holder.content.setText(newsItem.getSummary());
		AppUtils.applyTextStyle(holder.title,holder.content);

		// Read state is looked up on each bind because recycled rows carry the previous item's
		// style.
		boolean isRead = CacheDatabase.isRead(activity, newsItem.getContentId());
		ViewStyler.setReadStyle(activity, isRead,
				holder.title);

		return newsView;
	}
	 /**
	  * Ignores the item and hides both views.
	  */
	 public void hideMarks(NewsItem newsItem ,TextView commentCount,TextView markTag){
		 commentCount.setVisibility(View.GONE);
		 markTag.setVisibility(View.GONE);
	 }
	private class NewsViewHolder {
		TextView title;
		TextView content;
		TextView commentCount;
		ImageView thumbnail;
		TextView markTag;
	}

}
