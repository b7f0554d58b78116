/*
 * Shows the vote channels through an AppTabPagerAdapter, which also gets the full type string with
 * its "app:" prefix.
 */
package com.tellelin.jlkb.activity.newhome;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.tellelin.jlkb.adapter.AppTabPagerAdapter;
import com.tellelin.jlkb.model.ChannelInfo;

import java.util.List;

/**
 * The vote channels.
 */
public class CmsTopHomeVote extends CmsTopHomeBase {
	@Override
	protected PagerAdapter createPager(FragmentManager fm, List<ChannelInfo> channels, String appType) {
		return new AppTabPagerAdapter(fm, this, channels, appType);
	}
}
