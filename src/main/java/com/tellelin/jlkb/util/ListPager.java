/*
 * Pages an AbsListView through AsyncLoad: the constructor becomes the scroll listener and loads at
 * once, and reaching the last row loads again, one request at a time.
 */
package com.tellelin.jlkb.util;

import android.app.Activity;
import android.widget.AbsListView;

import java.util.List;

/**
 * Pages a list: loads the first page at once, then the next one whenever the list shows its last
 * row. An empty page leaves the list as it is.
 */
public abstract class ListPager<T> implements AbsListView.OnScrollListener {
	private final Activity activity;
	/**
	 * Set by next and cleared on the main thread by show or fail, so scroll events during a load
	 * start nothing.
	 */
	private boolean loading;
	private boolean first = true;

	public ListPager(Activity activity, AbsListView list) {
		this.activity = activity;
		list.setOnScrollListener(this);
		next();
	}

	/** Runs off the main thread: the first page, or the one after the pages loaded. */
	protected abstract List<T> load(boolean first);

	/** Runs on the main thread with a page that has items. */
	protected abstract void show(List<T> page);

	private void next() {
		if (loading) {
			return;
		}
		loading = true;
		new AsyncLoad<List<T>>() {
			@Override
			protected List<T> load() {
				return ListPager.this.load(first);
			}

			@Override
			protected void show(List<T> page) {
				loading = false;
				// Cleared even for an empty page, so later loads ask for the next page; a failed
				// first load leaves it true.
				first = false;
				if (page != null && !page.isEmpty()) {
					ListPager.this.show(page);
				}
			}

			@Override
			protected void fail(Activity activity, String message) {
				loading = false;
				super.fail(activity, message);
			}
		}.start(activity);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		// Example: firstVisible 4 and visibleCount 6 of 10 rows gives 4 + 6 >= 10, so the next
		// page loads; an empty list never asks.
		if (totalCount > 0 && firstVisible + visibleCount >= totalCount) {
			next();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
