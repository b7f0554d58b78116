/*
 * Feeds a list of live/video entries and pages more of them from the API client. loadFirstPage
 * asks getLiveList for page 1, and loadNextPage continues from pageIndex, which setPageIndex can
 * reset. The fetched lists are returned to the caller rather than added to items here. getView
 * expects every element to be a LiveItem and binds its thumbnail, title, summary and read state
 * into a recycled row.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.LiveItem;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.BitmapUtils;
import com.tellelin.jlkb.util.ViewStyler;

import java.io.File;
import java.util.List;

/**
 * 视频二级列表适配器
 */
public class VideoListAdapter extends BaseListAdapter {

	Activity activity;
	com.tellelin.jlkb.api.ApiClient newsApi;
	private List<ContentItem> items;
	/**
	 * Next page to request; page 1 comes from loadFirstPage, so paging starts at 2.
	 */
	private int pageIndex = 2;

	public VideoListAdapter(Activity acv, List<ContentItem> messages) {
		this.activity = acv;
		this.items = messages;
		this.newsApi = CmsTop.getApiClient();
	}

	/**
	 * Casts the stored ContentItem, so an element that is not a LiveItem throws
	 * ClassCastException.
	 */
	public LiveItem getVideoItem(int position) {
		return (LiveItem) items.get(position);
	}

	// 加载第一页的数据
	@Override
	public List<ContentItem> loadFirstPage(ContentItem item) {
		return newsApi.getLiveList(activity, 1, "");
	}

	@Override
	public List<ContentItem> loadNextPage(ContentItem item) {
		// Requests the current page then advances, and steps back when it comes back empty so the
		// same page is asked for next time: pageIndex 2 fetches page 2 and becomes 3, or returns
		// to 2 if nothing came back.
		List<ContentItem> newsitems = newsApi.getLiveList(activity, this.pageIndex++, "");
		if (newsitems.size() == 0) {
			this.pageIndex--;
		}
		return newsitems;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideoItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveItem item = (LiveItem) items.get(position);
		VideoViewHolder holder;
		View cView = convertView;
		if (convertView == null) {
			holder = new VideoViewHolder();
			// 根据列表图片位置选择布局
			if ("right".equals(AppUtils.getSettings(activity).getListImagePosition())) {
				cView = LayoutInflater.from(activity).inflate(R.layout.video_centerlist, null);
			} else {
				cView = LayoutInflater.from(activity).inflate(R.layout.video_centerlist_imageview, null);
			}
			holder.headerLayout = (RelativeLayout) cView.findViewById(R.id.news_content_header_layout);
			holder.contentView = (TextView) cView.findViewById(R.id.news_list_item_content);
			holder.titleView = (TextView) cView.findViewById(R.id.news_list_item_title);
			holder.commentView = (TextView) cView.findViewById(R.id.news_list_item_gentie);
			holder.playTimeView = (TextView) cView.findViewById(R.id.playtime_tv);
			holder.playTimeLayout = (RelativeLayout) cView.findViewById(R.id.playtime_tv_layout);
			holder.imageView = (ImageView) cView.findViewById(R.id.news_content_header);
			cView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// A row without a thumbnail hides both the image and its header layout, leaving the space
		// to the title and summary.
		if (AppUtils.isEmpty(item.getThumb())) {
			holder.imageView.setVisibility(View.GONE);
			holder.headerLayout.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				// Thumbnails containing http are fetched by the image loader; anything else is
				// treated as a local file path and decoded only if the file exists.
				if (item.getThumb().contains("http")) {
					AppUtils.loadImage(AppUtils.getImageLoader(), item.getThumb(), holder.imageView,
							AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), false);

				} else {
					File file = new File(item.getThumb());
					if (file.exists()) {
						Bitmap photo = BitmapUtils.decodeFile(file);
						holder.imageView.setImageBitmap(photo);
					}
				}
			} catch (Exception e) {
				AppUtils.loadImage(AppUtils.getImageLoader(), item.getThumb(), holder.imageView,
						AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), false);
			}
		}
		// Play time and comment count are never shown in this list.
		holder.playTimeView.setVisibility(View.GONE);
		holder.playTimeLayout.setVisibility(View.GONE);
		holder.commentView.setVisibility(View.GONE);
		holder.titleView.setText(item.getTitle());
		holder.contentView.setText(item.getSummary());
		AppUtils.applyTextStyle(holder.titleView, holder.contentView);

		// The title style reflects whether the content id is marked read in the cache database.
		ViewStyler.setReadStyle(activity, CacheDatabase.isRead(activity, item.getContentId()),
				holder.titleView);

		return cView;
	}

	/**
	 * Child views cached per row and stored as the row tag.
	 */
	private class VideoViewHolder {
		TextView titleView;
		TextView contentView;
		TextView commentView;
		ImageView imageView;
		TextView playTimeView;
		RelativeLayout playTimeLayout;
		RelativeLayout headerLayout;
	}
}
