/*
 * Lists favourites from the app's database, using a pager over a plain ListView. The first load
 * asks the adapter for its first favourites, and each later load asks for the page at pageIndex.
 * Each page shown is appended to the list and counted.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.tellelin.jlkb.adapter.FavoriteListAdapter;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.NewsItem;
import com.tellelin.jlkb.util.ListPager;
import com.tellelin.jlkb.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites kept in the app's database, page by page.
 */
public class CmsTopFavNews extends Activity {
	/** The content type of the favourites shown; 0 shows all of them. */
	public static int loadType = 0;
	/**
	 * Counts the pages shown so far. After the first page it is 1, so the next load passes 1, then
	 * 2.
	 */
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		ListView list = new ListView(this);
		setContentView(list);
		final List<ContentItem> items = new ArrayList<ContentItem>();
		final FavoriteListAdapter adapter = new FavoriteListAdapter(this, this, items);
		list.setAdapter(adapter);
		new ListPager<NewsItem>(this, list) {
			@Override
			protected List<NewsItem> load(boolean first) {
				return first ? adapter.loadFavorites() : adapter.loadFavoritesPage(pageIndex);
			}

			@Override
			protected void show(List<NewsItem> page) {
				pageIndex++;
				items.addAll(page);
				adapter.notifyDataSetChanged();
			}
		};
	}
}
