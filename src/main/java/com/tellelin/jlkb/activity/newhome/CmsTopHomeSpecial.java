/*
 * Shows the special channels, each as a page of a NewsTabPagerAdapter, which gets the channels but
 * not the type.
 */
package com.tellelin.jlkb.activity.newhome;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.tellelin.jlkb.adapter.NewsTabPagerAdapter;
import com.tellelin.jlkb.model.ChannelInfo;

import java.util.List;

/**
 * The special channels.
 */
public class CmsTopHomeSpecial extends CmsTopHomeBase {
	@Override
	protected PagerAdapter createPager(FragmentManager fm, List<ChannelInfo> channels, String appType) {
		return new NewsTabPagerAdapter(fm, this, channels);
	}
}
