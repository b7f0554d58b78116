/*
 * Robolectric tests for the screens that the grid's picture, special, video, vote, survey and
 * activity tiles open, and for AppTabPagerAdapter, which picks each page's fragment and appName
 * and keeps the fragments it created. firstPage opens a screen from its tile, checks the first tab
 * title and waits for rows, which the other tests then click.
 */
package com.tellelin.jlkb;

import static com.tellelin.jlkb.TestApp.clickApp;
import static com.tellelin.jlkb.TestApp.open;
import static com.tellelin.jlkb.TestApp.startApp;
import static com.tellelin.jlkb.TestApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.activity.CmsTopGroupPicsNewsDetail;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeAction;
import com.tellelin.jlkb.activity.newhome.CmsTopHomePic;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeSpecial;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeSurvey;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeVideo;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeVote;
import com.tellelin.jlkb.adapter.AppTabPagerAdapter;
import com.tellelin.jlkb.api.ApiClient;
import com.tellelin.jlkb.model.ChannelInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The newhome screens: a pager over the channels of a type, each page listing its channel. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	/** Opens the screen from the grid; returns its first page's list once it shows rows. */
	private static ListView firstPage(CmsTop top, String app, Class<? extends Activity> screen, String title, int rows) {
		// clickApp returns the intent the tile started; open builds the screen from it.
		Activity home = open(screen, clickApp(top, app));
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_pager);
		assertEquals(title, pager.getAdapter().getPageTitle(0));
		// Waits for that many rows in the pager's first list and returns that list.
		return waitForRows(pager, rows);
	}

	@Test
	public void eachScreenListsItsChannels() throws Exception {
		CmsTop top = startApp();
		ListView specials = firstPage(top, "app:special", CmsTopHomeSpecial.class, "专题", 3);
		// Clicking the first special opens content of the SPECIAL type.
		specials.performItemClick(null, 0, 0);
		assertEquals(CmsTopContent.SPECIAL, shadowOf((Activity) specials.getContext()).getNextStartedActivity().getIntExtra("type", 0));
		firstPage(top, "app:picture", CmsTopHomePic.class, "图片", 3);
		firstPage(top, "app:video", CmsTopHomeVideo.class, "视频", 3);
		// Vote and survey pages list plain titles, so getItem returns the string itself.
		assertEquals("投票 你最喜欢的冬季运动",
				firstPage(top, "app:vote", CmsTopHomeVote.class, "投票", 1).getAdapter().getItem(0));
		assertEquals("调查 读者阅读习惯调查",
				firstPage(top, "app:survey", CmsTopHomeSurvey.class, "调查", 1).getAdapter().getItem(0));
		ListView activities = firstPage(top, "app:activity", CmsTopHomeAction.class, "活动", 1);
		// Activities open as content of the ACTIVITY type.
		activities.performItemClick(null, 0, 0);
		Activity screen = (Activity) activities.getContext();
		assertEquals(CmsTopContent.ACTIVITY, shadowOf(screen).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void pictureOpensItsDetailAndVideoRowItsContent() throws Exception {
		CmsTop top = startApp();
		ListView pictures = firstPage(top, "app:picture", CmsTopHomePic.class, "图片", 3);
		// The click goes to the second row's picture view, not to the row.
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.news_pic).performClick();
		Activity detail = open(CmsTopGroupPicsNewsDetail.class, shadowOf((Activity) pictures.getContext()).getNextStartedActivity());
		assertEquals("图集 2 城市风光", ((TextView) detail.findViewById(R.id.pics_title)).getText().toString());

		ListView videos = firstPage(top, "app:video", CmsTopHomeVideo.class, "视频", 3);
		videos.getAdapter().getView(0, null, videos).performClick();
		Activity screen = (Activity) videos.getContext();
		// The first video row carries content id 3001 to the content screen.
		assertEquals(3001, open(CmsTopContent.class, shadowOf(screen).getNextStartedActivity())
				.getIntent().getIntExtra("contentid", 0));
	}

	@Test
	public void pagerTitlesCachedFragmentsAndAppNames() throws Exception {
		// Builds the adapter by hand on a bare FragmentActivity, with ApiClient created for it.
		TestApp.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ApiClient.createInstance(host, false, null);
		ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
		for (String type : new String[] { "activity", "survey", "vote", "news" }) {
			// catid is the list's size before the add, so the four channels get ids 0 to 3 and
			// their type as their name.
			channels.add(new ChannelInfo(new JSONObject().put("catid", channels.size()).put("catname", type).put("type", type)));
		}
		AppTabPagerAdapter adapter = new AppTabPagerAdapter(host.getSupportFragmentManager(), host, channels, "app:vote");
		// Activity, survey and vote channels get their app name as a fragment argument; the news
		// channel gets none.
		assertEquals("app:activity", adapter.getItem(0).getArguments().getString("appName"));
		assertEquals("app:survey", adapter.getItem(1).getArguments().getString("appName"));
		assertEquals("app:vote", adapter.getItem(2).getArguments().getString("appName"));
		assertNull(adapter.getItem(3).getArguments().getString("appName"));
		assertEquals("a page past the end has the first title", "activity", adapter.getPageTitle(9));

		ViewPager pager = new ViewPager(host);
		// The pager needs an id in the host's view tree for fragments to be added into it.
		pager.setId(R.id.home_pager);
		host.setContentView(pager);
		adapter.startUpdate(pager);
		Object first = adapter.instantiateItem(pager, 0);
		adapter.finishUpdate(pager);
		// A second instantiate returns the fragment made before, and getItem returns that same
		// one.
		assertSame(first, adapter.instantiateItem(pager, 0));
		assertSame(first, adapter.getItem(0));
	}
}
