/*
 * Opens each tool screen from the launcher grid and checks what it shows. A test starts the
 * launcher, may seed the app's SQLite tables through ColumnDBHelper, clicks a grid icon, builds
 * the started screen with TestApp.open, and waits for the data from the database or the local
 * server to appear. Favourites and messages come from the rows inserted here. Search, lives,
 * weather and the tip form depend on the server's answers.
 */
package com.tellelin.jlkb;

import static com.tellelin.jlkb.TestApp.clickApp;
import static com.tellelin.jlkb.TestApp.open;
import static com.tellelin.jlkb.TestApp.startApp;
import static com.tellelin.jlkb.TestApp.waitFor;
import static com.tellelin.jlkb.TestApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.activity.CmsTopBaoLiaoNew;
import com.tellelin.jlkb.activity.CmsTopContent;
import com.tellelin.jlkb.activity.CmsTopFavNews;
import com.tellelin.jlkb.activity.CmsTopLives;
import com.tellelin.jlkb.activity.CmsTopMessage;
import com.tellelin.jlkb.activity.CmsTopSearchNews;
import com.tellelin.jlkb.activity.newhome.CmsTopWeatherActivity;
import com.tellelin.jlkb.adapter.AppListAdapter;
import com.tellelin.jlkb.db.ColumnDBHelper;
import com.tellelin.jlkb.model.AppItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The tool screens the grid opens. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

	/**
	 * columns holds name/value pairs, so an odd length throws at columns[c + 1]. Every value is
	 * stored as a string by concatenation: 102 becomes "102".
	 */
	private static void insert(Context ctx, String table, int rows, Object... columns) {
		SQLiteDatabase db = new ColumnDBHelper(ctx).getWritableDatabase();
		for (int i = 0; i < rows; i++) {
			ContentValues values = new ContentValues();
			for (int c = 0; c < columns.length; c += 2) {
				// Only the title column gets " i" appended, so the rows stay distinct. For
				// example, rows 3 with title "x" gives "x 0", "x 1" and "x 2".
				values.put((String) columns[c], columns[c + 1] + (columns[c].equals("title") ? " " + i : ""));
			}
			db.insert(table, null, values);
		}
	}

	private static String text(Activity screen, int id) {
		// The view with this id must be a TextView, or the cast throws.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void favouritesPageByPageAndOpenTheirContent() throws Exception {
		CmsTop top = startApp();
		// Twenty-five favourites all point to content 102. The list should first show 20 and then,
		// after scrolling, all 25.
		insert(top, "favorite", 25, "contentid", 102, "appid", 1, "title", "收藏");
		Activity favourites = open(CmsTopFavNews.class, clickApp(top, "app:favorite"));
		ListView list = waitForRows(favourites.getWindow().getDecorView(), 20);
		// Selecting index 19, the last row of the first page, is what the test relies on to load
		// the next page.
		list.setSelection(19);
		waitForRows(list, 25);
		list.getAdapter().getView(0, null, list).performClick();
		// The detail's title comes from the server for content 102, not from the stored favourite
		// title.
		final Activity content = open(CmsTopContent.class, shadowOf(favourites).getNextStartedActivity());
		waitFor("the favourite's detail", () -> text(content, R.id.content_title).equals("要闻 2 市政新闻第2条"));
	}

	@Test
	public void messagesShowReadOnesInTheSecondaryColour() throws Exception {
		CmsTop top = startApp();
		// The two inserts are kept separate so that the read message is row 0 and the unread one
		// is row 1. The colours below are checked in that order.
		insert(top, "message", 1, "title", "已读", "content", "内容", "readflag", 1);
		insert(top, "message", 1, "title", "未读", "content", "内容", "readflag", 0);
		Activity messages = open(CmsTopMessage.class, clickApp(top, "app:message"));
		ListView list = waitForRows(messages.getWindow().getDecorView(), 2);
		int read = top.getResources().getColor(R.color.text_secondtext_color);
		int unread = top.getResources().getColor(R.color.black);
		View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
		assertEquals(read, ((TextView) first.findViewById(R.id.news_list_item_title)).getCurrentTextColor());
		assertEquals(unread, ((TextView) second.findViewById(R.id.news_list_item_title)).getCurrentTextColor());
	}

	@Test
	public void searchListsTheKeywordsResultsAndAnEmptyKeywordAll() throws Exception {
		CmsTop top = startApp();
		Activity search = open(CmsTopSearchNews.class, clickApp(top, "app:search"));
		((EditText) search.findViewById(R.id.search_keyword)).setText("冬奥");
		search.findViewById(R.id.search_button).performClick();
		waitForRows(search.findViewById(R.id.search_list), 2);
		((EditText) search.findViewById(R.id.search_keyword)).setText("");
		search.findViewById(R.id.search_button).performClick();
		waitForRows(search.findViewById(R.id.search_list), 10);
	}

	@Test
	public void livesListTheLives() throws Exception {
		Activity lives = open(CmsTopLives.class, clickApp(startApp(), "app:live"));
		// performItemClick goes through the list's item click listener without a row view. The
		// started intent's "type" extra must equal CmsTopContent.LIVE, and a missing extra reads
		// as 0.
		waitForRows(lives.getWindow().getDecorView(), 2).performItemClick(null, 0, 0);
		assertEquals(CmsTopContent.LIVE, shadowOf(lives).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void weatherShowsTheCityAndItsToolsOpenTheirScreens() throws Exception {
		CmsTop top = startApp();
		final Activity weather = open(CmsTopWeatherActivity.class, clickApp(top, "app:weather"));
		waitFor("the weather", () -> text(weather, R.id.weather_text).contains("北京"));
		GridView tools = (GridView) weather.findViewById(R.id.weather_tools);
		// The weather tool grid holds 3 tools. Index 2 is the weather tool, whose icon and name
		// both show its label as text.
		assertEquals(3, tools.getAdapter().getCount());
		View weatherTool = tools.getAdapter().getView(2, null, tools);
		assertEquals("天气", ((TextView) weatherTool.findViewById(R.id.ivAppIcon_tv)).getText().toString());
		assertEquals("天气", ((TextView) weatherTool.findViewById(R.id.tvAppName)).getText().toString());
		// a qrcode row rebound to a tool whose icon is an image: the background goes, the image shows
		ArrayList<AppItem> imageTool = new ArrayList<AppItem>(Arrays.asList(new AppItem(new JSONObject().put("id", "app:link"))));
		// The row built for tool 0 is passed as convertView, so the new adapter rebinds an
		// existing view instead of inflating one.
		View row = new AppListAdapter(imageTool, weather, true, null).getView(0, tools.getAdapter().getView(0, null, tools), tools);
		assertNull(row.findViewById(R.id.iv_image).getBackground());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivAppIcon).getVisibility());
		// Tool 1 should start the favourites screen.
		tools.getAdapter().getView(1, null, tools).findViewById(R.id.ivAppIcon_laytou).performClick();
		assertEquals(CmsTopFavNews.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newsTipShowsTheServersAnswerRefusalIncluded() throws Exception {
		final Activity tip = open(CmsTopBaoLiaoNew.class, clickApp(startApp(), "app:baoliao"));
		// Submitting the empty form must show the server's refusal text in the same result view
		// that later shows the success text.
		tip.findViewById(R.id.baoliao_submit).performClick();
		waitFor("the refusal", () -> text(tip, R.id.baoliao_result).equals("标题和内容不能为空"));
		((EditText) tip.findViewById(R.id.baoliao_title)).setText("路灯坏了");
		((EditText) tip.findViewById(R.id.baoliao_content)).setText("人民大街路灯不亮");
		((EditText) tip.findViewById(R.id.baoliao_phone)).setText("13800000000");
		tip.findViewById(R.id.baoliao_submit).performClick();
		waitFor("the answer", () -> text(tip, R.id.baoliao_result).equals("报料成功"));
	}
}
