/*
 * Backs a list of app tool entries shown inside a tab. Each row shows an AppItem's name and an
 * icon, and tapping the icon area opens the favorite, QR scanner or weather screen for those ids.
 * getView recycles rows through an AppListViewHolder kept in the view tag and rebinds the icon and
 * click listener each time. After every tap, including taps on ids that open nothing, the
 * TabRefreshListener given to the constructor is asked to refresh.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.activity.CmsTopFavNews;
import com.tellelin.jlkb.activity.newhome.CmsTopWeatherActivity;
import com.tellelin.jlkb.activity.tab.TabRefreshListener;
import com.tellelin.jlkb.model.AppItem;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.NavUtils;
import com.tellelin.jlkb.util.ViewStyler;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
	private ArrayList<AppItem> items;
	private Activity activity;
	/**
	 * Only an initial value; the constructor always replaces it with rightfrag_app_item_second0
	 * for full screen or rightfrag_app_item_second1 otherwise.
	 */
	private int layoutId = R.layout.rightfrag_app_item_second;
	/**
	 * May be null; onClick checks it through AppUtils.isNull before calling refresh.
	 */
	private TabRefreshListener tabListener;
	
	public AppListAdapter(ArrayList<AppItem> items, Activity activity, boolean isFullScreen,TabRefreshListener tabListener) {
		this.items = items;
		this.activity = activity;
		this.tabListener = tabListener;
		if(isFullScreen)
			this.layoutId = R.layout.rightfrag_app_item_second0;
		else
			this.layoutId = R.layout.rightfrag_app_item_second1;
	}

	public AppItem getAppItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAppItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void showIconText(AppListViewHolder holder, int resId)
	{
		holder.iconView.setVisibility(View.GONE);
		holder.iconText.setVisibility(View.VISIBLE);
		ViewStyler.setIconText(activity, holder.iconText, resId);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Wraps the position modulo the list size; for positions within getCount the index is
		// unchanged.
		final AppItem item = items.get(position%items.size());
		AppListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(layoutId, null);
			holder = new AppListViewHolder();
			
			holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.ivAppIcon_laytou);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ivAppIcon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvAppName);
			holder.iconText =(TextView)convertView.findViewById(R.id.ivAppIcon_tv);
			holder.imageView =(ImageView)convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (AppListViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(item.getName());
		// Both icon views are hidden and the background image cleared first, so a recycled row
		// drops the previous item's icon. qrcode and favorite then show only a background image.
		holder.iconView.setVisibility(View.GONE);
		holder.iconText.setVisibility(View.GONE);
		holder.imageView.setBackgroundResource(0);
		// QR code and favorite use fixed background drawables and leave both icon views hidden.
		if("app:qrcode".equals(item.getId()))
		{
			holder.imageView.setBackgroundResource(R.drawable.weather_tool_erweima);
		}else if("app:favorite".equals(item.getId()))
		{
			holder.imageView.setBackgroundResource(R.drawable.weather_tool_favorite);
		}else if(item.getIcon()==0){ 
			holder.iconView.setVisibility(View.VISIBLE);
			AppUtils.loadImage(AppUtils.getImageLoader(), item.getIconUrl(), holder.iconView, AppUtils.getDisplayOptions(R.drawable.select_no), false);
		}else{
			if("app:favorite".equals(item.getId()))
			{
				showIconText(holder, R.string.txicon_to_favorite);
			}else if("app:search".equals(item.getId()))
			{
				showIconText(holder, R.string.txicon_search);
			}else if("app:message".equals(item.getId()))
			{
				showIconText(holder, R.string.txicon_setting_message);
			}else
			{
				// Here getIcon is passed straight in as the glyph string resource, so it must be a
				// valid string id.
				showIconText(holder, item.getIcon());
			}
		}
		
		// Rebound on every getView so the captured item always matches the row being shown.
		holder.iconLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("isTab", false);
				intent.putExtra("titleName", item.getName());
				
				// Only favorite, qrcode and weather start a screen; each gets isTab=false and the
				// item name as titleName.
				if("app:favorite".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopFavNews.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:qrcode".equals(item.getId()))
				{
					if(AppUtils.isCameraAvailable(activity))
					{
						intent.setClass(activity, CaptureActivity.class);
						activity.startActivity(intent);
						NavUtils.applyTransition(activity, 0);
					}else
					{
						AppUtils.showToast(activity, activity.getString(R.string.msg_check_camera));
					}
				}else if("app:weather".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopWeatherActivity.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}
				
				// Runs after the id dispatch for every tap, including the camera-unavailable case;
				// any exception from refresh is caught and printed so the tap does not crash.
				try{
					if(!AppUtils.isNull(tabListener))
						tabListener.refresh();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}	
		});
		
		return convertView;
	}

	
	/**
	 * Child views cached per row and stored as the row tag.
	 */
	class AppListViewHolder {
		RelativeLayout iconLayout;
		ImageView iconView;
		TextView nameView;
		TextView iconText;
		ImageView imageView;
	}
}
