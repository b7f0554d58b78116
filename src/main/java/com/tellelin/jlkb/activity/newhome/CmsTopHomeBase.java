/*
 * Builds a paged screen of channels. The "type" extra, prefixed with "app:", selects the channel
 * type in the database, and every channel of that type is taken whatever its subscription. The
 * subclass's createPager turns these channels into the pager's adapter, and the subclasses differ
 * only in the adapter they return.
 */
package com.tellelin.jlkb.activity.newhome;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.ChannelInfo;
import com.tellelin.jlkb.util.NavUtils;

import java.util.List;

/**
 * A pager over the channels of one type, the type given as the "type" extra ("app:picture" for the
 * picture channels), one page per channel.
 */
public abstract class CmsTopHomeBase extends FragmentActivity {

	protected abstract PagerAdapter createPager(FragmentManager fm, List<ChannelInfo> channels, String appType);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		setContentView(R.layout.cmstop_home);
		String appType = getIntent().getStringExtra("type");
		// The extra must be non-null and start with "app:". For example, "app:picture" gives the
		// type "picture", and -1 takes every channel of that type.
		List<ChannelInfo> channels = CacheDatabase.getChannels(this, appType.substring("app:".length()), -1);
		((ViewPager) findViewById(R.id.home_pager)).setAdapter(createPager(getSupportFragmentManager(), channels, appType));
	}
}
