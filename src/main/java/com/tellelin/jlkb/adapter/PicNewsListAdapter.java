/*
 * Shows picture-news items, each as a ScaleImageView sized from the item's width and height with a
 * title below. Images are loaded by Universal Image Loader with options built once in the
 * constructor. The adapter owns its LinkedList, which callers fill with addItems and empty with
 * clear; neither call notifies the view, so the caller must call notifyDataSetChanged afterwards.
 * Tapping an image passes the whole list to PullToRefreshSampleActivity and opens the gallery
 * detail screen with the tapped position.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.activity.CmsTopGroupPicsNewsDetail;
import com.tellelin.jlkb.model.PicNewsItem;
import com.tellelin.jlkb.picture.pull.PullToRefreshSampleActivity;
import com.tellelin.jlkb.picture.pull.ScaleImageView;
import com.tellelin.jlkb.picture.view.XListView;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.NavUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;

public class PicNewsListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * LinkedList.get walks the list from one end, so each lookup by position costs time in
	 * proportion to the distance from that end.
	 */
	private LinkedList<PicNewsItem> items;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;

	/**
	 * The list view argument is not stored.
	 */
	public PicNewsListAdapter(Activity activity, XListView listView ) {
		this.activity = activity;
		items = new LinkedList<PicNewsItem>();
		initOptions();
	}

	private void initOptions() {
		// Empty or failed URLs show the default picture. Images are cached in memory and on disk,
		// decoded as RGB_565 and scaled exactly. The view is reset before each load, so a recycled
		// row does not show its old picture while the new one loads.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.weibo_default_pic)
				.showImageOnFail(R.drawable.weibo_default_pic)
				.resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
		imageLoader = ImageLoader.getInstance();
	}
	public void clear() {
		items.clear();
	}

	public void addItems(List<PicNewsItem> data) {
		items.addAll(data);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PicNewsItem item = items.get(position);
		PicViewHolder holder;

		if (convertView == null) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pull_new_infos_list, null);
			holder = new PicViewHolder();
			holder.pic = (ScaleImageView) view.findViewById(R.id.news_pic);
			holder.title = (TextView) view.findViewById(R.id.news_title);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (PicViewHolder) convertView.getTag();
		}
		holder.pic.setImageWidth(item.getWidth());
		holder.pic.setImageHeight(item.getHeight());
		// A new listener is set on each bind and captures this bind's position, so a recycled view
		// opens the item it now shows.
		holder.pic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (AppUtils
						.isNetworkAvailable(activity)) {
					Intent intent = new Intent();
					// The extra named contentid carries the list position, not a content id.
					intent.putExtra("contentid", position);
			        // The whole list goes through a static setter before the screen starts; the
			        // intent carries only the position.
			        PullToRefreshSampleActivity.setItems(items); 
					intent.setClass(activity, CmsTopGroupPicsNewsDetail.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				} else {
					// When offline, the tap shows the net_isnot_response string as a toast and
					// opens nothing.
					AppUtils.showToast(
							activity,
							activity.getResources().getString(
									R.string.net_isnot_response));
				}

			}
		});
		
		holder.title.setText(item.getTitle());
		
		imageLoader.displayImage(item.getThumb(), holder.pic,
				options);

		return convertView;
	}

	class PicViewHolder {
		ScaleImageView pic;
		TextView title;
	}
}
