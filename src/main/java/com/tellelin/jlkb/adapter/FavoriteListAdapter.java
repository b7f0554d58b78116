/*
 * Shows saved favorites and loads them in pages from CacheDatabase, ordered by sortOrder and
 * filtered by CmsTopFavNews.loadType. loadFavorites fetches page 1, and loadFavoritesPage fetches
 * the page after the one given. Neither method adds its results to items. Rows come from
 * ListItemViewFactory, using the text-only variant when an item has no picture, are styled by read
 * state, and open the content screen on click.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.activity.CmsTopFavNews;
import com.tellelin.jlkb.cmsview.second.CmsLinearLayout;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.NewsItem;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.ListItemViewFactory;
import com.tellelin.jlkb.util.NavUtils;
import com.tellelin.jlkb.util.ViewStyler;

import java.util.List;

/**
 * 
 * 描述：新闻收藏列表适配器
 */
 
public class FavoriteListAdapter extends BaseAdapter {

    private Context context;
    private List<ContentItem> items;
    /**
     * Passed unchanged to every favorites query.
     */
    private String sortOrder = "id asc";//收藏排序
    Activity activity;
    /**
     * Set from the list image position setting: false only for "right".
     */
    boolean rightToLeft = true;
    public FavoriteListAdapter(Activity activity,Context context,List<ContentItem> items){
        this.context = context;
        this.items = items;
        this.activity = activity;
        updateLayoutDirection();
    }
    public CmsTopItem getFavorite(int pos){
        return (CmsTopItem) items.get(pos);
    }
    
    /**
     * @Title: updateLayoutDirection 
     * @Description: 更新列表方向
     */
    public void updateLayoutDirection(){
    	if ("right".equals(AppUtils.getSettings(activity).getListImagePosition())) {
			rightToLeft = false;
		}else{
			rightToLeft = true;
		}
    }
    
    /**
     * @Title: loadFavorites 
     * @Description: 加载新闻收藏
     */
    public List<NewsItem> loadFavorites(){
    	// loadType is read at call time, so a change in CmsTopFavNews applies to the next load.
    	return CacheDatabase.getFavorites(activity, 1, CmsTopFavNews.loadType, sortOrder);//得到加载类型列表
    }
    
    
    /**
     * @Title: loadFavoritesPage 
     * @Description: 加载指定页之后一页的新闻收藏
     * @param pageIndex
     */
    public List<NewsItem> loadFavoritesPage(int pageIndex) {
        //获得当前页码
    	int currentPageIndex = pageIndex + 1;
    	return CacheDatabase.getFavorites(activity, currentPageIndex, CmsTopFavNews.loadType, sortOrder);//得到加载类型列表
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int pos) {
        return getFavorite(pos);
    }
    @Override
    public long getItemId(int pos) {
        return pos;
    }
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast needs every element to be a NewsItem, which is narrower than the CmsTopItem
		// that getFavorite returns.
		final NewsItem item = (NewsItem)items.get(position);

		CmsLinearLayout view = null;
		// The picture layout is used only when the thumb is non-empty and hasThumb is nonzero;
		// either one failing selects the text-only call, which passes true as the fifth argument.
		if (!AppUtils.isEmpty(item.getThumb())  &&  item.getHasThumb()!=0) { // 所有带图片的新闻
			view = ListItemViewFactory.createItemView(activity,item, convertView, rightToLeft, false,true);
		} else { // 没有图片的新闻
			view = ListItemViewFactory.createItemView(activity,item, convertView, rightToLeft, true,true);
		}
		
		final TextView textView = view.getTextView();
		final boolean isRead = CacheDatabase.isRead(activity, item.getContentId());//是否查看
		ViewStyler.setReadStyle(activity, isRead, textView);
		
		view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			// Any exception while reading the URL, such as a null URL, leaves the offline flag
			// false.
			try {
				if ( !item.getUrl().contains("http")&& item.getUrl().contains("offline")) {
					intent.putExtra("offlilne", true);
				} else {
					intent.putExtra("offlilne", false);
				}
			} catch (Exception e) {
				intent.putExtra("offlilne", false);
			}
			intent.putExtra("contentid", item.getContentId());
			intent.putExtra("mCmsTopItemBase", item);
			// ARTICLE items open offline; other types need a network connection, or only a toast
			// is shown.
			if (item.getOpenType() == CmsTopContent.ARTICLE) {
				NavUtils.startContentActivity(activity, intent, item.getOpenType());
				NavUtils.applyTransition(activity, 0);
			} else if (AppUtils.isNetworkAvailable(activity)) {
				NavUtils.startContentActivity(activity, intent, item.getOpenType());
				NavUtils.applyTransition(activity, 0);
			} else {
				AppUtils.showToast(activity, "网络不给力，请稍后重试");
			}
			// The row is restyled as read even when the content did not open.
			ViewStyler.setReadStyle(activity, true, textView);
		}
	});
		return view;
	}
}
