/*
 * Renders video items as list rows and fetches them page by page through the ApiClient from
 * CmsTop, using the category id parsed from its String form on each call. loadFirstPage asks for
 * page 1; loadNextPage uses pageNo and rolls it back after an empty page, and setPageNo lets the
 * caller move it. getView reuses rows through VideoViewHolder, picks the layout from the
 * image-position setting, and loads the thumbnail from a URL or a local file. showDuration then
 * shows or hides the play-time badge, and the title is styled by its read state.
 */
package com.tellelin.jlkb.adapter;

import android.annotation.SuppressLint;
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
import com.tellelin.jlkb.api.ApiClient;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.VideoItem;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.BitmapUtils;
import com.tellelin.jlkb.util.ViewStyler;

import java.io.File;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class VideoListAdapter2 extends BaseListAdapter  {
	
	/**
	 * Next page for loadNextPage. Example: starting at 2, a non-empty result leaves 3 and an empty
	 * one leaves 2, so the same page is asked for again.
	 */
	private int pageNo = 2;
	Activity activity;
	ApiClient cmsApi;
	private List<ContentItem> items;
	private String categoryId;
	 
	public VideoListAdapter2(Activity activity,List<ContentItem> items, String categoryId) {
		this.activity = activity;
		this.items = items;
		this.categoryId = categoryId;
		cmsApi =  CmsTop.getApiClient();
	}

	public VideoItem getItemAt(int index) {
		return (VideoItem) items.get(index);
	}

	@Override
	public List<ContentItem> loadFirstPage(ContentItem lastItem) {
		// Integer.valueOf throws NumberFormatException for a null or non-numeric category id, here
		// and in loadNextPage.
		return cmsApi.getVideoList(activity, 1, "",Integer.valueOf(categoryId));
	}

	

	@Override
	public List<ContentItem> loadNextPage(ContentItem lastItem) {
		// The post-increment sends the current pageNo and then advances it; the check below undoes
		// that for an empty result.
		List<ContentItem> list = cmsApi.getVideoList(activity, pageNo++, "",Integer.valueOf(categoryId));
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
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every item must be a VideoItem, the same type getItemAt casts to, or this throws
		// ClassCastException.
		final VideoItem videoItem = (VideoItem) items
				.get(position);
		VideoViewHolder holder;
		View videoView = null;

		if (convertView == null) {
			holder = new VideoViewHolder();

			// The layout is fixed when the row is first inflated, so recycled rows keep the layout
			// from the setting they were created under.
			if ("right".equals(AppUtils.getSettings(activity)
					.getListImagePosition())) {
				videoView = LayoutInflater.from(activity).inflate(
						R.layout.video_centerlist, null);
			} else {
				videoView = LayoutInflater.from(activity).inflate(
						R.layout.video_centerlist_imageview, null);
			}
			holder.thumbnailLayout = (RelativeLayout) videoView.findViewById(R.id.news_content_header_layout);
			holder.content = (TextView) videoView
					.findViewById(R.id.news_list_item_content);
			holder.title = (TextView) videoView
					.findViewById(R.id.news_list_item_title);
			holder.commentCount = (TextView) videoView
					.findViewById(R.id.news_list_item_gentie);
			holder.durationText = (TextView) videoView.findViewById(R.id.playtime_tv);
			holder.durationLayout = (RelativeLayout) videoView.findViewById(R.id.playtime_tv_layout);
			holder.thumbnail = (ImageView) videoView
					.findViewById(R.id.news_content_header);
			videoView.setTag(holder);
		} else {
			videoView = convertView;
			holder = (VideoViewHolder) videoView.getTag();
		}
		// Without a thumbnail, both the image and its surrounding layout are hidden; the other
		// branch shows both again for recycled rows.
		if (AppUtils.isEmpty(videoItem.getThumb())) {
			holder.thumbnail.setVisibility(View.GONE);
			holder.thumbnailLayout.setVisibility(View.GONE);
		} else {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnailLayout.setVisibility(View.VISIBLE);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				// A thumb containing "http" is loaded by the image loader. Otherwise it is read as
				// a file path and decoded only if the file exists; if not, the image view is left
				// as it was.
				if (videoItem.getThumb().contains("http")) {
					AppUtils.loadImage(
							AppUtils.getImageLoader(),
							videoItem.getThumb(), holder.thumbnail,
							AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), false);
				} else {
					File file = new File(videoItem.getThumb());
					if (file.exists()) {
						Bitmap imgb = BitmapUtils.decodeFile(file);
						holder.thumbnail.setImageBitmap(imgb);
					}
				}
			} catch (Exception e) {
				// If the file path throws, the thumb string is handed to the image loader with the
				// default picture.
				AppUtils.loadImage(
						AppUtils.getImageLoader(),
						videoItem.getThumb(), holder.thumbnail,
						AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), false);
			}
		}

		// Runs on every bind so the badge visibility always matches the current item, not a
		// recycled one.
		showDuration(videoItem, holder.commentCount , holder.durationText , holder.durationLayout );

		holder.title.setText(videoItem.getTitle());
		holder.content.setText(videoItem.getSummary());
		AppUtils.applyTextStyle(holder.title,holder.content);

		// Read state is looked up per bind so recycled rows do not keep an old style.
		boolean isRead = CacheDatabase.isRead(activity, videoItem.getContentId());
		ViewStyler.setReadStyle(activity, isRead,
				holder.title);

		return videoView;
	}
   
	/**
	 * The comment count is always hidden. A duration above zero shows the badge and its text from
	 * AppUtils.formatDuration; zero or a negative value hides both the text and its layout.
	 */
	public void showDuration(VideoItem videoItem , TextView commentCount ,TextView durationText , RelativeLayout durationLayout) {
		commentCount.setVisibility(View.GONE);
		if (videoItem.getDuration() > 0) {
			durationLayout.setVisibility(View.VISIBLE);
			durationText.setVisibility(View.VISIBLE);
			durationText.setText(AppUtils.formatDuration(videoItem.getDuration()));
		} else {
			durationText.setVisibility(View.GONE);
			durationLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Caches the row's views so that findViewById runs only once, when the row is inflated.
	 */
	private class VideoViewHolder {
		RelativeLayout thumbnailLayout, durationLayout;
		TextView title;
		TextView content;
		 TextView commentCount;
		ImageView thumbnail;
		TextView durationText;
	}

}
