/*
 * Feeds the news list for one channel, taking its pages from the API client held by CmsTop.
 * loadFirstPage requests page 1. loadNextPage requests pageIndex and moves it forward, then steps
 * back when nothing comes, so the next call asks for the same page again. setPageIndex lets a
 * caller reset that counter. Each row is built by ListItemViewFactory, styled by read state from
 * CacheDatabase, and opens the content screen when clicked.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.api.ApiClient;
import com.tellelin.jlkb.cmsview.second.CmsLinearLayout;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.exception.ApiException;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.ListItemViewFactory;
import com.tellelin.jlkb.util.NavUtils;
import com.tellelin.jlkb.util.ViewStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：新闻列表适配器
 */
 
public class ContentListAdapter extends BaseListAdapter {
    /**
     * Owned by the caller. getContent and getView cast each element to CmsTopItem, so every
     * element must be one.
     */
    private List<ContentItem> items;
    /** 页码 */
    private int pageIndex;
    /**
     * Taken from CmsTop once, in the constructor.
     */
    ApiClient api;
    Activity activity;
    
    int channelId;
    String channelKey;
    String channelType;
    String extra;
  
    /**
     * Set by updateLayoutDirection and passed to the row factory on every bind.
     */
    boolean rightToLeft = true;
    public ContentListAdapter(Activity activity,List<ContentItem> items,int cateid,String extra,String attr,String channelType){
        // Page 1 comes from loadFirstPage, so the first loadNextPage asks for page 2.
        pageIndex = 2; // 页码设为2
        this.items = items;
        this.channelType = channelType;
        this.activity = activity;
        api = CmsTop.getApiClient();
        this.channelId = cateid;
        this.channelKey = attr;
        this.extra = extra;
        updateLayoutDirection();
    }
    public CmsTopItem getContent(int pos){
        return (CmsTopItem) items.get(pos);
    }
    
    @Override
	public List<ContentItem> loadFirstPage(ContentItem baseContentItem) {
    	// Leaves pageIndex untouched, so it stays at 2 unless setPageIndex or loadNextPage changed
    	// it.
    	return api.getNewsList(activity, channelId, 1, channelKey,"",channelType);
	}
    
    /**
     * False only when the list image setting is exactly "right". It affects rows built after this
     * call.
     */
    public void updateLayoutDirection(){
    	if ("right".equals(AppUtils.getSettings(activity).getListImagePosition())) {
			rightToLeft = false;
		}else{
			rightToLeft = true;
		}
    }
    
    /**
     * @Title: loadNextPage 
     * @Description: 加载下一页
     */
    @Override
	public List<ContentItem> loadNextPage(ContentItem baseContentItem) {
    	List<ContentItem> tmp = new ArrayList<ContentItem>();
        try {
        	// The post-increment requests the current page and then advances. A failed call rolls
        	// it back and is passed on, so the list shows the error; on any other throw tmp stays
        	// an empty list.
        	tmp = api.getNewsList(activity, channelId, pageIndex++, channelKey,"",channelType);
        } catch (ApiException e) {
        	// Example: with pageIndex at 3, page 3 is requested and pageIndex moves to 4; on
        	// failure it returns to 3.
        	--pageIndex;
        	throw e;
        } catch (Exception e) {}
        // Also covers the swallowed-exception case. Example: a request for page 5 that comes back
        // empty or null resets pageIndex to 5.
        if(AppUtils.isNull(tmp)||tmp.size()==0){
        	//下一页没有数据
        	--pageIndex;
        }
        return tmp;
    }

    /**
     * @Title: setPageIndex 
     * @Description: 设置下一次加载的页码
     * @param pageIndex 
     */
    public void setPageIndex(int pageIndex) {
    	this.pageIndex = pageIndex;
    }

    @Override
    public int getCount() {
        // items must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return getContent(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CmsTopItem item = (CmsTopItem)items.get(position);

		CmsLinearLayout view = null;
		// The same factory arguments are used for every item; whether convertView is reused is
		// left to the factory.
		view = ListItemViewFactory.createItemView(activity,item, convertView, rightToLeft, false, true);
		final TextView textView = view.getTextView();
		// The read state is looked up in the database on each bind.
		final boolean isRead = CacheDatabase.isRead(activity, item.getContentId());//是否查看
		ViewStyler.setReadStyle(activity, isRead, textView);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// Flags the item offline only when its URL contains "offline" and not "http". The
				// extra key is spelled "offlilne", and the receiving screen must read that exact
				// key.
				if ( !item.getUrl().contains("http")&& item.getUrl().contains("offline")) {
					intent.putExtra("offlilne", true);
				} else {
					intent.putExtra("offlilne", false);
				}
				intent.putExtra("contentid", item.getContentId());
				intent.putExtra("mCmsTopItemBase", item);
				// ARTICLE items open even without a network connection. Any other open type needs
				// a connection; without one, a toast is shown and nothing opens.
				if (item.getOpenType() == CmsTopContent.ARTICLE) {
					NavUtils.startContentActivity(activity, intent, item.getOpenType());
					NavUtils.applyTransition(activity, 0);
				} else if (AppUtils.isNetworkAvailable(activity)) {
					NavUtils.startContentActivity(activity, intent, item.getOpenType());
					NavUtils.applyTransition(activity, 0);
				} else {
					AppUtils.showToast(activity, "网络不给力，请稍后重试");
				}
				// Runs in all three branches, including the no-network one, and only restyles the
				// text on screen.
				ViewStyler.setReadStyle(activity, true, textView);
			}
		});
		return view;
	}
}
