/*
 * Runs a search on each click of the button. The keyword is read at that moment, and a new adapter
 * over a new empty list is attached to the result list, which replaces whatever the previous
 * search showed.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.adapter.CmsTopListAdapter;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: the contents whose titles hold the keyword, page by page.
 */
public class CmsTopSearchNews extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		setContentView(R.layout.cmstop_search);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = ((EditText) findViewById(R.id.search_keyword)).getText().toString();
				List<ContentItem> items = new ArrayList<ContentItem>();
				// The keyword is used exactly as typed at this click; an empty keyword is passed
				// on unchanged.
				new CmsTopListAdapter(CmsTopSearchNews.this, CmsTopSearchNews.this, items, 0, "", keyword)
						.attach(CmsTopSearchNews.this, (ListView) findViewById(R.id.search_list), items);
			}
		});
	}
}
