/*
 * Lets the user change the news subscriptions with two lists from the database, subscribed and
 * unsubscribed channels, each moving a clicked channel to the other. Any move marks the result
 * RESULT_OK, which makes the start screen rebuild its tabs. onPause saves the subscribed adapter's
 * order.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.adapter.CategoryListAdapter;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.ChannelInfo;

/**
 * The channel manager: a click moves a news channel between the subscribed and the unsubscribed
 * ones; leaving saves the subscribed channels' order.
 */
public class CmsTopChannels extends Activity {
	/**
	 * Kept as a field so that onPause can save its order.
	 */
	private CategoryListAdapter subscribed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmstop_channels);
		subscribed = new CategoryListAdapter(this, CacheDatabase.getChannels(this, "news", 1));
		CategoryListAdapter unsubscribed = new CategoryListAdapter(this, CacheDatabase.getChannels(this, "news", 0));
		moveOnClick(R.id.subscribed_list, subscribed, unsubscribed);
		moveOnClick(R.id.unsubscribed_list, unsubscribed, subscribed);
	}

	private void moveOnClick(int listId, final CategoryListAdapter from, final CategoryListAdapter to) {
		ListView list = (ListView) findViewById(listId);
		list.setAdapter(from);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taken before the removal, since afterwards the position points at another row.
				ChannelInfo channel = from.getCategoryAt(position);
				from.setSelectedPosition(position);
				from.removeSelected();
				to.addCategory(channel);
				// Set on every move, so even moving a channel out and back again counts as a
				// change.
				setResult(RESULT_OK);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		subscribed.saveOrder();
	}
}
