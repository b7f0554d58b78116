package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.util.ListPager;

import java.util.List;

/**
 * A list adapter that loads its items page by page from the API.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/** Runs off the main thread. lastItem is the last item shown, or null. */
	public abstract List<ContentItem> loadFirstPage(ContentItem lastItem);

	/** Runs off the main thread. lastItem is the last item shown, or null. */
	public abstract List<ContentItem> loadNextPage(ContentItem lastItem);

	/**
	 * Shows this adapter's items in the list: the first page at once, the next whenever the list
	 * reaches its end. items is the list this adapter was made with.
	 */
	public void attach(Activity activity, ListView list, final List<ContentItem> items) {
		list.setAdapter(this);
		new ListPager<ContentItem>(activity, list) {
			@Override
			protected List<ContentItem> load(boolean first) {
				ContentItem last = items.isEmpty() ? null : items.get(items.size() - 1);
				return first ? loadFirstPage(last) : loadNextPage(last);
			}

			@Override
			protected void show(List<ContentItem> page) {
				items.addAll(page);
				notifyDataSetChanged();
			}
		};
	}
}
