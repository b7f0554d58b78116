/*
 * Shows the picture channels, each as a page of a CategoryPagerAdapter; the type string is not
 * passed on.
 */
package com.tellelin.jlkb.activity.newhome;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.tellelin.jlkb.adapter.CategoryPagerAdapter;
import com.tellelin.jlkb.model.ChannelInfo;

import java.util.List;

/**
 * The picture channels.
 */
public class CmsTopHomePic extends CmsTopHomeBase {
	@Override
	protected PagerAdapter createPager(FragmentManager fm, List<ChannelInfo> channels, String appType) {
		return new CategoryPagerAdapter(fm, this, channels);
	}
}
