/*
 * Robolectric tests of the start screen CmsTop: the grid's fourteen tiles, the news channel tabs
 * and paging, where each tile leads, the camera, weibo and unknown-app checks, and how the channel
 * manager's saved order rebuilds the tabs. Each test starts a fresh app with TestApp.startApp,
 * clicks views or adapter rows, and reads started intents from the shadow activity. The first test
 * also prints what the screen shows and writes a picture of it to target/start.png.
 */
package com.tellelin.jlkb;

import static com.tellelin.jlkb.TestApp.clickApp;
import static com.tellelin.jlkb.TestApp.open;
import static com.tellelin.jlkb.TestApp.startApp;
import static com.tellelin.jlkb.TestApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.CmsTopBaoLiaoNew;
import com.tellelin.jlkb.activity.CmsTopChannels;
import com.tellelin.jlkb.activity.CmsTopFavNews;
import com.tellelin.jlkb.activity.CmsTopLinkErWeiMa;
import com.tellelin.jlkb.activity.CmsTopLives;
import com.tellelin.jlkb.activity.CmsTopMessage;
import com.tellelin.jlkb.activity.CmsTopSearchNews;
import com.tellelin.jlkb.activity.CmsTopWeibo;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeAction;
import com.tellelin.jlkb.activity.newhome.CmsTopHomePic;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeSpecial;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeSurvey;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeVideo;
import com.tellelin.jlkb.activity.newhome.CmsTopHomeVote;
import com.tellelin.jlkb.activity.newhome.CmsTopWeatherActivity;
import com.tellelin.jlkb.adapter.AppGridAdapter;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.AppItem;
import com.tellelin.jlkb.model.ChannelInfo;
import com.tellelin.jlkb.model.CmsTopItem;
import com.zbar.lib.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The start: the app grid, its click destinations, the news channel tabs and the channel manager. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Titles of the channel pager's pages, in tab order.
	 */
	private static List<String> tabTitles(CmsTop top) {
		ViewPager pager = (ViewPager) top.findViewById(R.id.channel_pager);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		return titles;
	}

	/** Also the README's start: prints what the screen shows, and saves a picture of it. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startShowsGridTabsAndFirstChannelPageByPage() throws Exception {
		CmsTop top = startApp();
		GridView grid = (GridView) top.findViewById(R.id.app_grid);
		List<String> apps = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			apps.add(((AppItem) grid.getAdapter().getItem(i)).getName());
		}
		// Fourteen tiles, and two subscribed news channels as tabs.
		assertEquals(14, apps.size());
		assertEquals(Arrays.asList("要闻", "本地"), tabTitles(top));
		// The first channel's first page shows ten rows.
		ListView news = waitForRows(top.findViewById(R.id.channel_pager), 10);
		// Selecting row 9 brings the last row into view, so the list's pager loads page two; the
		// twelfth title confirms that it arrived.
		news.setSelection(9);
		waitForRows(news, 12);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < news.getAdapter().getCount(); i++) {
			titles.add(((CmsTopItem) news.getAdapter().getItem(i)).getTitle());
		}
		assertEquals("要闻 12 市政新闻第12条", titles.get(11));
		System.out.println("app grid: " + apps + "\nchannel tabs: " + tabTitles(top)
				+ "\nfirst channel, pages 1 and 2: " + titles);
		// Draws the decor view into a bitmap of its size; the NATIVE graphics mode makes the
		// drawing produce real pixels.
		View screen = top.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The PNG is written relative to the working directory, into target.
		FileOutputStream png = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("screen saved as target/start.png");
	}

	@Test
	public void gridOpensEachScreen() throws Exception {
		CmsTop top = startApp();
		// Insertion order keeps the tiles checked in the same order on every run.
		Map<String, Class<? extends Activity>> screens = new LinkedHashMap<String, Class<? extends Activity>>();
		screens.put("app:baoliao", CmsTopBaoLiaoNew.class);
		screens.put("app:weather", CmsTopWeatherActivity.class);
		screens.put("app:favorite", CmsTopFavNews.class);
		screens.put("app:search", CmsTopSearchNews.class);
		screens.put("app:message", CmsTopMessage.class);
		screens.put("app:live", CmsTopLives.class);
		screens.put("app:picture", CmsTopHomePic.class);
		screens.put("app:special", CmsTopHomeSpecial.class);
		screens.put("app:video", CmsTopHomeVideo.class);
		screens.put("app:vote", CmsTopHomeVote.class);
		screens.put("app:activity", CmsTopHomeAction.class);
		screens.put("app:survey", CmsTopHomeSurvey.class);
		for (Map.Entry<String, Class<? extends Activity>> screen : screens.entrySet()) {
			Intent intent = clickApp(top, screen.getKey());
			// The tile key is the assertion message, so a failure names the tile.
			assertEquals(screen.getKey(), screen.getValue().getName(), intent.getComponent().getClassName());
			if (screen.getKey().matches("app:(picture|special|video|vote|activity|survey)")) {
				// These six screens also receive their app id as the type extra.
				assertEquals(screen.getKey(), intent.getStringExtra("type"));
			}
			assertEquals("the grid item's name is the title", intent.getStringExtra("titleName"),
					open(screen.getValue(), intent).getTitle());
		}
		// A tile whose id is a link opens CmsTopLinkErWeiMa with the link in its content extra,
		// shown as the text of the content view's first child.
		Intent link = clickApp(top, "http://www.newsapp.example/about");
		assertEquals("http://www.newsapp.example/about", link.getStringExtra("content"));
		Activity linkScreen = open(CmsTopLinkErWeiMa.class, link);
		TextView shown = (TextView) ((ViewGroup) linkScreen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.newsapp.example/about", shown.getText().toString());
		assertEquals("关于我们", linkScreen.getTitle());

		// a link tile bound into a tile that showed a text icon shows its image
		GridView grid = (GridView) top.findViewById(R.id.app_grid);
		View tile = grid.getAdapter().getView(0, null, grid);
		// Rebinds the first tile's view to the last tile, a link, to check that a view recycled
		// from a text-icon tile switches to the image view.
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, tile, grid);
		assertEquals(View.VISIBLE, tile.findViewById(R.id.ivAppIcon).getVisibility());
		assertEquals(View.GONE, tile.findViewById(R.id.ivAppIcon_tv).getVisibility());
	}

	@Test
	public void scannerNeedsACameraWeiboItsSettingsAndUnknownAppsADialog() throws Exception {
		CmsTop top = startApp();
		// With no camera feature the scanner tile starts nothing and toasts msg_check_camera; once
		// the feature is set, the tile opens CaptureActivity.
		assertNull(clickApp(top, "app:qrcode"));
		assertEquals(top.getString(R.string.msg_check_camera), ShadowToast.getTextOfLatestToast());
		shadowOf(top.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		open(CaptureActivity.class, clickApp(top, "app:qrcode"));

		// the server's index leaves weibo out of the grid: a grid that holds it
		ArrayList<AppItem> apps = new ArrayList<AppItem>();
		// AppItems built from JSON, one weibo and one unknown id, bound through a separate
		// AppGridAdapter on the same parent grid.
		apps.add(new AppItem(new JSONObject().put("id", "app:weibo").put("name", "微博").put("icon", 1)));
		apps.add(new AppItem(new JSONObject().put("id", "app:unknown").put("name", "?").put("icon", 1)));
		AppGridAdapter grid = new AppGridAdapter(apps, top, false);
		GridView parent = (GridView) top.findViewById(R.id.app_grid);
		grid.getView(0, null, parent).findViewById(R.id.ivAppIcon_laytou).performClick();
		// Without the weibo settings the click shows the WeiboNotCanUse dialog.
		assertEquals(top.getString(R.string.WeiboNotCanUse), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A weibo_status of 1 and an app key in the jlkb preferences let the same click open
		// CmsTopWeibo.
		top.getSharedPreferences("jlkb", Context.MODE_PRIVATE).edit().putInt("weibo_status", 1)
				.putString("weibo_appkey", "key").commit();
		grid.getView(0, null, parent).findViewById(R.id.ivAppIcon_laytou).performClick();
		Activity weibo = open(CmsTopWeibo.class, shadowOf(top).getNextStartedActivity());
		// The weibo screen shows three rows and takes the tile's name as its title.
		waitForRows(weibo.getWindow().getDecorView(), 3);
		assertEquals("微博", weibo.getTitle());
		grid.getView(1, null, parent).findViewById(R.id.ivAppIcon_laytou).performClick();
		// The unknown id gets the NotCanUse dialog.
		assertEquals(top.getString(R.string.NotCanUse), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void channelManagerMovesChannelsSavesAndTheTabsFollow() throws Exception {
		CmsTop top = startApp();
		top.findViewById(R.id.btn_channels).performClick();
		// The channel button starts the manager for a result; its intent is reused below to open
		// the manager again.
		Intent intent = shadowOf(top).getNextStartedActivityForResult().intent;
		ActivityController<CmsTopChannels> manager = Robolectric.buildActivity(CmsTopChannels.class, intent).setup();
		ListView subscribed = (ListView) manager.get().findViewById(R.id.subscribed_list);
		ListView unsubscribed = (ListView) manager.get().findViewById(R.id.unsubscribed_list);
		// The first unsubscribed channel is subscribed, then the first subscribed one is dropped,
		// leaving two subscribed and one not.
		unsubscribed.performItemClick(null, 0, 0);
		subscribed.performItemClick(null, 0, 0);
		assertEquals(2, subscribed.getAdapter().getCount());
		assertEquals(1, unsubscribed.getAdapter().getCount());
		// Ending the manager's lifecycle saves the lists; the saved news order is then read back
		// from CacheDatabase.
		manager.pause().stop().destroy();
		List<String> saved = new ArrayList<String>();
		for (ChannelInfo channel : CacheDatabase.getChannels(top, "news", 1)) {
			saved.add(channel.getCatName());
		}
		assertEquals(Arrays.asList("本地", "体育"), saved);

		// RESULT_OK makes the start screen finish and start itself again, and the new screen's
		// tabs follow the saved order.
		shadowOf(top).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(top.isFinishing());
		CmsTop again = Robolectric.buildActivity(CmsTop.class, shadowOf(top).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("本地", "体育"), tabTitles(again));

		// with no news channel subscribed the start opens without tabs; subscribing one brings it back
		manager = Robolectric.buildActivity(CmsTopChannels.class, intent).setup();
		subscribed = (ListView) manager.get().findViewById(R.id.subscribed_list);
		// Two clicks on the first subscribed row drop both news channels.
		subscribed.performItemClick(null, 0, 0);
		subscribed.performItemClick(null, 0, 0);
		manager.pause().stop().destroy();
		// A start with no subscribed news channel leaves the pager without an adapter.
		assertNull(((ViewPager) TestApp.startApp().findViewById(R.id.channel_pager)).getAdapter());
		manager = Robolectric.buildActivity(CmsTopChannels.class, intent).setup();
		((ListView) manager.get().findViewById(R.id.unsubscribed_list)).performItemClick(null, 0, 0);
		manager.pause().stop().destroy();
		// Subscribing one channel again brings back a single tab.
		assertEquals(1, tabTitles(TestApp.startApp()).size());
	}
}
