/*
 * Lists the lives: a VideoListAdapter is given a plain ListView and an empty list, and loads the
 * lives into them.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.tellelin.jlkb.adapter.VideoListAdapter;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives, page by page.
 */
public class CmsTopLives extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		ListView list = new ListView(this);
		setContentView(list);
		List<ContentItem> items = new ArrayList<ContentItem>();
		// The adapter and attach share one list object.
		new VideoListAdapter(this, items).attach(this, list, items);
	}
}
