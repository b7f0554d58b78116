package com.tellelin.jlkb;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.tellelin.jlkb.activity.CmsTop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsGridAndFirstChannel() throws Exception {
		StandIn.start();
		final CmsTop top = Robolectric.buildActivity(CmsTop.class).setup().get();
		final GridView grid = (GridView) top.findViewById(R.id.app_grid);
		StandIn.waitFor("grid", () -> grid.getAdapter() != null);
		ViewPager pager = (ViewPager) top.findViewById(R.id.channel_pager);
		System.out.println("grid " + grid.getAdapter().getCount() + " tabs " + pager.getAdapter().getCount());
		assertTrue(grid.getAdapter().getCount() > 0);
	}
}
