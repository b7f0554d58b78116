/*
 * Connects an adapter to a list. attach sets the adapter and opens a row's content on click. It
 * also creates a pager whose loads call the subclass's loadFirstPage or loadNextPage with the last
 * item so far, and whose pages are appended to the shared list.
 */
package com.tellelin.jlkb.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.util.ListPager;
import com.tellelin.jlkb.util.NavUtils;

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
	 * reaches its end; a row click opens the row's content. items is the list this adapter was
	 * made with.
	 */
	public void attach(final Activity activity, ListView list, final List<ContentItem> items) {
		list.setAdapter(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every item must be a CmsTopItem, or the cast throws on click.
				NavUtils.openItem(activity, (CmsTopItem) items.get(position));
			}
		});
		new ListPager<ContentItem>(activity, list) {
			@Override
			protected List<ContentItem> load(boolean first) {
				// Paging goes by the last item held, not by a page number; on an empty list that
				// item is null.
				ContentItem last = items.isEmpty() ? null : items.get(items.size() - 1);
				return first ? loadFirstPage(last) : loadNextPage(last);
			}

			@Override
			protected void show(List<ContentItem> page) {
				// Appends to the caller's list, which must be the one this adapter reads, or the
				// new rows won't appear.
				items.addAll(page);
				notifyDataSetChanged();
			}
		};
	}
}
