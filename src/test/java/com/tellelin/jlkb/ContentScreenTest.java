/*
 * Robolectric tests that start the app through TestApp, click list rows, and check what
 * CmsTopContent shows, that a read item's row turns grey, and which rows still open without a
 * network. Rows come from the adapter's getView and clicks from performClick; the started intent
 * is read from the shadow activity and opened with TestApp.open.
 */
package com.tellelin.jlkb;

import static com.tellelin.jlkb.TestApp.clickApp;
import static com.tellelin.jlkb.TestApp.open;
import static com.tellelin.jlkb.TestApp.startApp;
import static com.tellelin.jlkb.TestApp.waitFor;
import static com.tellelin.jlkb.TestApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeVideo;
import com.tellelin.jlkb.db.CacheDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A row click opens the content screen, which shows the item's detail by its type. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest {

	/**
	 * Text of the content screen's title view.
	 */
	private static String title(Activity content) {
		return ((TextView) content.findViewById(R.id.content_title)).getText().toString();
	}

	/**
	 * Opens the video home screen from the grid and waits for its first page to show three rows.
	 */
	private static ListView videos(CmsTop top) {
		Activity home = open(CmsTopHomeVideo.class, clickApp(top, "app:video"));
		return waitForRows(home.findViewById(R.id.home_pager), 3);
	}

	@Test
	public void newsRowShowsItsDetailAndThenReadsAsRead() throws Exception {
		CmsTop top = startApp();
		ListView news = waitForRows(top.findViewById(R.id.channel_pager), 10);
		// An unread row's title is black before the click.
		int unread = top.getResources().getColor(R.color.black);
		TextView rowTitle = (TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.news_list_item_title);
		assertEquals(unread, rowTitle.getCurrentTextColor());

		news.getAdapter().getView(0, null, news).performClick();
		// The click only records the intent; open starts the content screen from it.
		final Activity content = open(CmsTopContent.class, shadowOf(top).getNextStartedActivity());
		waitFor("the article", () -> title(content).equals("要闻 1 市政新闻第1条"));
		assertTrue(((TextView) content.findViewById(R.id.content_text)).getText().length() > 0);
		// Opening the content marks content 101 as read in CacheDatabase.
		assertTrue(CacheDatabase.isRead(top, 101));
		// A fresh getView picks up the read state, so the title turns grey.
		rowTitle = (TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.news_list_item_title);
		assertEquals(top.getResources().getColor(R.color.text_secondtext_color), rowTitle.getCurrentTextColor());
	}

	@Test
	public void videoRowShowsItsDetailAndItsCategorysVideos() throws Exception {
		ListView videos = videos(startApp());
		videos.getAdapter().getView(0, null, videos).performClick();
		final Activity content = open(CmsTopContent.class, shadowOf((Activity) videos.getContext()).getNextStartedActivity());
		waitFor("the video", () -> title(content).equals("视频 1 新闻播报"));
		// Clicking the second row of the video's related list opens another content screen as a
		// video.
		waitForRows(content.findViewById(R.id.content_list), 3).performItemClick(null, 1, 1);
		assertEquals(CmsTopContent.VIDEO, shadowOf(content).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void withoutNetworkOnlyTypeOneOpens() throws Exception {
		CmsTop top = startApp();
		ListView news = waitForRows(top.findViewById(R.id.channel_pager), 10);
		ListView videos = videos(top);
		ConnectivityManager cm = (ConnectivityManager) top.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network from here on.
		shadowOf(cm).setActiveNetworkInfo(null);

		videos.getAdapter().getView(0, null, videos).performClick();
		// The video row starts nothing and toasts instead, while the news row below still opens
		// the content screen.
		assertNull(shadowOf((Activity) videos.getContext()).getNextStartedActivity());
		assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
		news.getAdapter().getView(0, null, news).performClick();
		assertEquals(CmsTopContent.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
	}
}
