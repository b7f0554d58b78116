/*
 * Shows the video channels, each page made by a SubCategoryPagerAdapter from the stored channels.
 */
package com.tellelin.jlkb.activity.newhome;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.tellelin.jlkb.adapter.SubCategoryPagerAdapter;
import com.tellelin.jlkb.model.ChannelInfo;

import java.util.List;

/**
 * The video channels.
 */
public class CmsTopHomeVideo extends CmsTopHomeBase {
	@Override
	protected PagerAdapter createPager(FragmentManager fm, List<ChannelInfo> channels, String appType) {
		return new SubCategoryPagerAdapter(fm, this, channels);
	}
}
