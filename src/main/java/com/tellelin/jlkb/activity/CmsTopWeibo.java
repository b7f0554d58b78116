/*
 * Lists weibo posts as plain text rows. The shared API client fetches the list in the background,
 * and on success each post's text becomes one row of a simple list adapter.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.model.WeiboContent;
import com.tellelin.jlkb.model.WeiboList;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.AsyncLoad;
import com.tellelin.jlkb.util.NavUtils;

/**
 * The weibo posts' texts.
 */
public class CmsTopWeibo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		final ListView list = new ListView(this);
		setContentView(list);
		new AsyncLoad<WeiboList>() {
			@Override
			protected WeiboList load() {
				return CmsTop.getApiClient().getWeiboList("", "");
			}

			@Override
			protected void show(WeiboList weibo) {
				if (weibo == null) {
					// null means no list came back: a toast reports it and the list stays empty.
					AppUtils.showToast(CmsTopWeibo.this, getString(R.string.WeiboNotCanUse));
					return;
				}
				ArrayAdapter<String> texts = new ArrayAdapter<String>(CmsTopWeibo.this,
						android.R.layout.simple_list_item_1);
				// Only the texts are kept, in the order the list returns them.
				for (WeiboContent post : weibo.getItems()) {
					texts.add(post.getText());
				}
				list.setAdapter(texts);
			}
		}.start(this);
	}
}
