/*
 * Feeds a channel's video list and pages more entries from the API client by channelId. Rows are
 * NewsItemStyleVedio views that bind a VideoItem and, on tap, open its content screen and mark the
 * title read. The list image setting is read once in the constructor into rightStyle, so
 * loadRightStyle must be called again to pick up a later settings change.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.VideoItem;
import com.tellelin.jlkb.cmsview.second.CmsLinearLayout;
import com.tellelin.jlkb.cmsview.second.NewsItemStyleVedio;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.NavUtils;
import com.tellelin.jlkb.util.ViewStyler;

import java.util.List;

/**
 * 视频二级列表适配器
 *
 */
public class VideoNewsAdapter extends BaseListAdapter {
	Activity activity;
	com.tellelin.jlkb.api.ApiClient newsApi;
	String channelName;
	private List<ContentItem> items;
	int channelId;
	String tag;
	private int pageIndex = 2;
	
	public VideoNewsAdapter(Activity acv, List<ContentItem> messages,int channelId,String tag,String channelName) {
		this.items = messages;
		this.channelName = channelName;
		this.activity = acv;
		this.newsApi = CmsTop.getApiClient();
		this.channelId = channelId;
		this.tag = tag;
		loadRightStyle();
	}
	
	public CmsTopItem getNewsItem(int position) {
		return (CmsTopItem)items.get(position);
	}

	// 加载第一页的数据
	@Override
	public List<ContentItem> loadFirstPage(ContentItem item) {
		return newsApi.getVideoList(activity, 1,"",channelId);
	}

	/**
	 * False when the image-position setting is "right", true otherwise; passed to bindItem as its
	 * fourth argument.
	 */
	boolean rightStyle = true;

	public void loadRightStyle() {
		// 右图
		if ("right"
				.equals(com.tellelin.jlkb.util.AppUtils.getSettings(activity).getListImagePosition())) {
			rightStyle = false;
		}else{
			rightStyle = true;
		}
	}
	
	@Override
	public List<ContentItem> loadNextPage(ContentItem item) {
		// Uses the current page and advances; a null or empty result rolls pageIndex back, so if
		// page 3 returns nothing the next call asks for page 3 again.
		List<ContentItem> newsitems = newsApi.getVideoList(activity,this.pageIndex++,"",channelId);
		if(com.tellelin.jlkb.util.AppUtils.isNull(newsitems) || newsitems.size()==0){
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
		return getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VideoItem item = (VideoItem)this.items.get(position);
		CmsLinearLayout layout = null;
		// 复用已有的视频条目视图
		if(convertView instanceof NewsItemStyleVedio){
			layout = ((NewsItemStyleVedio) convertView);
		}else {
			layout = new NewsItemStyleVedio(activity);
		}
		
		layout.bindItem(item, true, true, rightStyle, true, false);
		final TextView textView =layout.getTextView();
		
		ViewStyler.setReadStyle(activity,
				CacheDatabase.isRead(activity,item.getContentId()), textView);
		
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The intent carries contentid and the whole item as mCmsTopItemBase.
				Intent in = new Intent();
				 in.putExtra("contentid", item.getContentId());
				in.putExtra("mCmsTopItemBase", item);
				// Article content opens without a network check; other open types need a
				// connection and otherwise show a retry toast.
				if(item.getOpenType()==CmsTopContent.ARTICLE){
					NavUtils.startContentActivity(activity,
							in, item.getOpenType());
					NavUtils.applyTransition(activity, 0);
				}else{
					if(AppUtils.isNetworkAvailable(activity)){
						NavUtils.startContentActivity(activity,
								in, item.getOpenType());
						NavUtils.applyTransition(activity, 0);
					}else{
						AppUtils.showToast(activity, "网络不给力，请稍后重试");
					}
				}
				
				 
				// The title is shown as read after every tap, even when no screen opened.
				ViewStyler.setReadStyle(activity,
							true, textView);
			}
		});
		
		return layout;
	}



}
