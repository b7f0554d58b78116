/*
 * Lists stored messages, using a pager over a plain ListView. Each load asks the adapter for page
 * pageIndex + 1. Each page shown is appended and counted, so the pages are requested in order.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.tellelin.jlkb.adapter.MessageListAdapter;
import com.tellelin.jlkb.model.MessageItem;
import com.tellelin.jlkb.util.ListPager;
import com.tellelin.jlkb.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages kept in the app's database, page by page.
 */
public class CmsTopMessage extends Activity {
	/** The type of the messages shown; 0 shows all of them. */
	public static int loadType = 0;
	/**
	 * Counts the pages shown so far. The first load asks for page 1, and once that page is shown
	 * the next load asks for page 2.
	 */
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		ListView list = new ListView(this);
		setContentView(list);
		final List<MessageItem> items = new ArrayList<MessageItem>();
		final MessageListAdapter adapter = new MessageListAdapter(this, this, items);
		list.setAdapter(adapter);
		new ListPager<MessageItem>(this, list) {
			@Override
			protected List<MessageItem> load(boolean first) {
				return adapter.loadMessages(pageIndex + 1);
			}

			@Override
			protected void show(List<MessageItem> page) {
				pageIndex++;
				items.addAll(page);
				adapter.notifyDataSetChanged();
			}
		};
	}
}
