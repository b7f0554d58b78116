/*
 * Backs a grid of app shortcuts. Each cell shows an AppItem's name and an icon, and tapping the
 * icon area opens the screen tied to the item's id. getView inflates or recycles a cell and caches
 * its child views in an AppGridViewHolder stored as the view tag. It then picks one of three icon
 * sources and attaches a fresh click listener that routes by id. Items are read from the list
 * passed in, and the owning Activity is used for inflating, resources, settings and starting
 * screens.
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
import com.tellelin.jlkb.activity.CmsTopBaoLiaoNew;
import com.tellelin.jlkb.activity.CmsTopFavNews;
import com.tellelin.jlkb.activity.CmsTopLinkErWeiMa;
import com.tellelin.jlkb.activity.CmsTopLives;
import com.tellelin.jlkb.activity.CmsTopMessage;
import com.tellelin.jlkb.activity.CmsTopSearchNews;
import com.tellelin.jlkb.activity.CmsTopWeibo;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeAction;
import com.tellelin.jlkb.activity.newhome.CmsTopHomePic;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeSpecial;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeSurvey;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeVideo;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeVote;
import com.tellelin.jlkb.activity.newhome.CmsTopWeatherActivity;
import com.tellelin.jlkb.model.AppItem;
import com.tellelin.jlkb.model.UserSettings;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.NavUtils;
import com.tellelin.jlkb.util.ViewStyler;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {
	/**
	 * Held by reference from the constructor; getCount and every lookup read it directly.
	 */
	private ArrayList<AppItem> items;
	private Activity activity;
	/**
	 * The field default matches the full-screen layout; the constructor overwrites it either way,
	 * choosing rightfrag_app_item_second1 when isFullScreen is false.
	 */
	private int layoutId = R.layout.rightfrag_app_item_second;
	
	public AppGridAdapter(ArrayList<AppItem> items, Activity activity, boolean isFullScreen) {
		this.items = items;
		this.activity = activity;
		if(isFullScreen)
			this.layoutId = R.layout.rightfrag_app_item_second;
		else
			this.layoutId = R.layout.rightfrag_app_item_second1;
	}

	/**
	 * Indexes the list without the wrap used in getView, so a position outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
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

	/**
	 * Switches the cell to glyph mode: it hides the image icon, shows the text icon and lets
	 * ViewStyler fill it from the given string resource.
	 */
	private void showIconText(AppGridViewHolder holder, int resId)
	{
		holder.iconView.setVisibility(View.GONE);
		holder.iconText.setVisibility(View.VISIBLE);
		ViewStyler.setIconText(activity, holder.iconText, resId);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The modulo wraps the position into the list; since getCount returns the list size,
		// positions below the count come back unchanged, e.g. position 3 with 5 items stays 3.
		final AppItem item = items.get(position%items.size());
		AppGridViewHolder holder;
		// A null convertView means there is no cell to recycle, so a new one is inflated with no
		// parent and its child views are looked up once and kept in the tag; recycled cells reuse
		// that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(layoutId, null);
			holder = new AppGridViewHolder();
			
			holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.ivAppIcon_laytou);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ivAppIcon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvAppName);
			holder.iconText =(TextView)convertView.findViewById(R.id.ivAppIcon_tv);
			holder.imageView =(ImageView)convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (AppGridViewHolder) convertView.getTag();
		}
		
		// The theme is reapplied on every bind so recycled cells follow the current style.
		ViewStyler.applyImageTheme(activity,
				holder.imageView);
		
		holder.nameView.setText(item.getName());
		holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Weather is checked first: its getIcon value goes through getWeatherIconRes to pick a
		// glyph drawn in white, instead of being used like the other ids.
		if("app:weather".equals(item.getId()))
		{
			holder.iconView.setVisibility(View.GONE);
			holder.iconText.setVisibility(View.VISIBLE);
			ViewStyler.setColoredIconText(activity, 
					holder.iconText,ViewStyler.getWeatherIconRes(item.getIcon()), R.color.white);
		}else  if(item.getIcon()==0){ 
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconText.setVisibility(View.GONE);
			AppUtils.loadImage(AppUtils.getImageLoader(), item.getIconUrl(), holder.iconView, AppUtils.getDisplayOptions(R.drawable.select_no), false);
		}else{
			// Favorite, search and message use fixed glyph strings; any other id gets its glyph
			// from ViewStyler.getIconRes.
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
				showIconText(holder, ViewStyler.getIconRes(item.getId()));
			}
		}
		
		// A new listener is set on every bind because item is captured in the closure; a recycled
		// cell would otherwise open the previous item's screen.
		holder.iconLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every target gets isTab=false and the item name as titleName; the picture,
				// special, video, vote, activity and survey screens also get a type extra equal to
				// the id. Each started screen is followed by NavUtils.applyTransition(activity,
				// 0).
				Intent intent = new Intent();
				intent.putExtra("isTab", false);
				intent.putExtra("titleName", item.getName());
				
				if("app:baoliao".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopBaoLiaoNew.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:weather".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopWeatherActivity.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:favorite".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopFavNews.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:search".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopSearchNews.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:message".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopMessage.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:picture".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopHomePic.class);
					intent.putExtra("type", "app:picture");
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:special".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopHomeSpecial.class);
					intent.putExtra("type", "app:special");
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:live".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopLives.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:video".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopHomeVideo.class);
					intent.putExtra("type", "app:video");
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:qrcode".equals(item.getId()))
				{
					// The scanner screen opens only when AppUtils reports a usable camera;
					// otherwise a msg_check_camera toast is shown and nothing starts.
					if(AppUtils.isCameraAvailable(activity))
					{
						intent.setClass(activity, CaptureActivity.class);
						activity.startActivity(intent);
						NavUtils.applyTransition(activity, 0);
					}else
					{
						AppUtils.showToast(activity, activity.getString(R.string.msg_check_camera));
					}
				}else if("app:vote".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopHomeVote.class);
					intent.putExtra("type", "app:vote");
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:activity".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopHomeAction.class);
					intent.putExtra("type", "app:activity");
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:survey".equals(item.getId()))
				{
					intent.setClass(activity, CmsTopHomeSurvey.class);
					intent.putExtra("type", "app:survey");
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else if("app:weibo".equals(item.getId()))
				{
					// Weibo opens only when the stored settings have weibo status 1 and a
					// non-empty app key; any other combination shows the WeiboNotCanUse dialog.
					UserSettings st = AppUtils.getSettings(activity);
					if (st.getWeiboStatus()==1
							&& !AppUtils.isEmpty(st.getWeiboAppKey())) {
						intent.setClass(activity, CmsTopWeibo.class);
						activity.startActivity(intent);
						NavUtils.applyTransition(activity, 0);
						
					}else{
						AppUtils.showDialog(activity, activity.getString(R.string.WenXinTip), activity.getString(R.string.WeiboNotCanUse));
					}
				
				}else if(item.getId().contains("http://"))
				{
					intent.putExtra("content", item.getId());
					intent.setClass(activity, CmsTopLinkErWeiMa.class);
					activity.startActivity(intent);
					NavUtils.applyTransition(activity, 0);
				}else
				{
					AppUtils.showDialog(activity, activity.getString(R.string.WenXinTip), activity.getString(R.string.NotCanUse));
				}
			}
		});
		
		return convertView;
	}

	
	/**
	 * Per-cell cache of child views, stored as the cell's tag so findViewById runs only when a
	 * cell is first inflated.
	 */
	class AppGridViewHolder {
		RelativeLayout iconLayout;
		ImageView iconView;
		TextView nameView;
		TextView iconText;
		ImageView imageView;
	}
}
