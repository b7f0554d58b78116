package com.tellelin.jlkb.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.TestApp;
import com.tellelin.jlkb.cmsview.CmsParam;
import com.tellelin.jlkb.exception.ApiException;
import com.tellelin.jlkb.model.CommentItem;
import com.tellelin.jlkb.model.CommentSupport;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.FormField;
import com.tellelin.jlkb.model.ListPagingState;
import com.tellelin.jlkb.model.VideoItem;
import com.tellelin.jlkb.model.VoteSeccode;
import com.tellelin.jlkb.util.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The API client's calls, through the app's own transport, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private int port;
	private Activity activity;
	private ApiClient api;

	@Before
	public void setUp() throws Exception {
		port = TestApp.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		api = ApiClient.createInstance(activity.getApplicationContext(), false, null);
	}

	private static List<String> titles(List<? extends ContentItem> items) {
		List<String> titles = new ArrayList<String>();
		for (ContentItem item : items) {
			titles.add(item.getTitle());
		}
		return titles;
	}

	@Test
	public void newsListPagesAndKeepsItsPagingState() {
		assertEquals(10, api.getNewsList(activity, 1, 1, "", "", "app:news").size());
		ListPagingState paging = AppUtils.a(activity, 1, "app:news");
		assertEquals(1, paging.getPage());
		assertTrue(paging.isMore());
		assertFalse(paging.b().isEmpty());

		assertEquals(2, api.getNewsList(activity, 1, 2, "", "", "app:news").size());
		assertEquals(2, AppUtils.a(activity, 1, "app:news").getPage());
		assertFalse(AppUtils.a(activity, 1, "app:news").isMore());

		assertEquals(0, api.getNewsList(activity, 1, 3, "", "", "app:news").size());
		assertEquals("an empty page keeps the last page loaded", 2, AppUtils.a(activity, 1, "app:news").getPage());
	}

	@Test
	public void keywordFiltersContentTitles() {
		List<String> found = titles(api.getContentList(activity, 0, 1, "冬奥", ""));
		assertEquals(2, found.size());
		for (String title : found) {
			assertTrue(title, title.contains("冬奥"));
		}
	}

	@Test
	public void everyListCallReturnsItsItems() {
		assertEquals(4, api.getSpecialIndex(activity, 1, "").size());
		assertEquals(1, api.getSpecialListByClass(activity, 1, "", 11).size());
		assertEquals(4, api.getSpecialSlides(activity, "").size());
		assertEquals(3, api.getSpecialList(activity, "", 10).size());
		assertEquals(3, api.getPictureGroupList(activity, 1, "", 20).size());
		assertEquals(1, api.getPictureListByClass(activity, 1, "", 21).size());
		assertEquals(4, api.getPictureList(activity, 1, "").size());
		List<ContentItem> videos = api.getVideoList(activity, 1, "", 30);
		assertEquals(3, videos.size());
		assertTrue(((VideoItem) videos.get(0)).getDuration() > 0);
		assertEquals(2, api.getLiveList(activity, 1, "").size());
		assertEquals(Arrays.asList("活动 读者见面会报名"), titles(api.getClassifiedList(activity, 1, "", 60, "app:activity")));
		assertEquals(1, api.getSurveyOrVoteList(activity, 1, "", 0).size());
		assertEquals("the survey list's paging meets its reader", 1, AppUtils.a(activity, 0).getPage());
		assertEquals(1, api.getSurveyOrVoteList(activity, 1, "", 1).size());
		assertEquals(1, api.getNewsSlides(1, "slide", "").getItems().size());
		List<String> apps = new ArrayList<String>();
		for (com.tellelin.jlkb.model.AppItem app : api.getAppIndex(activity)) {
			apps.add(app.getId());
		}
		assertEquals(14, apps.size());
		assertFalse("weibo is left out of the grid", apps.contains("app:weibo"));
	}

	@Test
	public void detailsByTypeAndUnknownIds() {
		assertEquals("要闻 1 市政新闻第1条", api.getArticle(101).getTitle());
		assertNotNull(api.getPicture(2001).getText());
		assertNotNull(api.getVideoContent(3001));
		assertNotNull(api.getLiveContent(1201));
		assertNotNull(api.getSpecialContent(1001));
		assertNotNull(api.getActivityContent(6001));
		assertNotNull(api.getSignup(6001));
		assertNotNull(api.getVoteContent(4001));
		assertNotNull(api.getSurveyContent(5001));
		assertNotNull(api.getLink(304));
		assertNotNull(api.getEventLive(305));
		assertNull("a refusal is no detail", api.getArticle(99999));
		assertNull("an id of another type is no detail", api.getVideoContent(101));
	}

	@Test
	public void commentsPostListSupportReportAndThirdPartyList() {
		assertTrue(api.postComment(activity, 102, "", 0, "第一条评论", 1));
		assertFalse("a named comment needs a login", api.postComment(activity, 102, "bad-auth", 0, "x", 0));
		List<ContentItem> comments = api.getCommentList(activity, 102, 1, "");
		assertEquals(1, comments.size());
		CommentItem comment = (CommentItem) comments.get(0);
		assertEquals("第一条评论", comment.getContent());
		assertFalse(AppUtils.b(activity, -6, "102").isMore());

		CommentSupport support = api.supportComment(activity, comment.getCommentId(), "");
		assertEquals(1, support.getSupports());
		assertTrue(support.isState());
		assertEquals(1, api.reportComment(activity, comment.getCommentId(), "").getReports());
		assertNull(api.supportComment(activity, 999999, ""));

		assertEquals(1, api.getComments(activity, "cyjlkb", 102, 10, 1).getTotal());
		assertEquals(Arrays.asList("第一条评论"), api.getComments(activity, "cyjlkb", 102, 10, 1).getContents());
		assertNull("a wrong client id gets no list", api.getComments(activity, "wrong", 102, 10, 1));
	}

	@Test
	public void memberRegisterLoginUpdateBindAndRecover() throws Exception {
		String name = "user" + System.nanoTime();
		assertTrue(api.register("uuid", name, name + "@mail.example", "pw1", "", "").getBoolean("state"));
		assertFalse("a taken name", api.register("uuid", name, "", "pw1", "", "").getBoolean("state"));
		assertFalse("a wrong password", api.login(name, "pw2").getBoolean("state"));
		JSONObject login = api.login(name, "pw1");
		assertTrue(login.getBoolean("state"));
		String auth = login.getJSONObject("data").getString("auth");

		JSONObject updated = api.updateMember(activity, "张三", auth, "男", "1990-01-01", "1300", "123", "长春");
		assertEquals("张三", updated.getJSONObject("data").getString("truename"));
		assertFalse(api.updateMember(activity, "x", "bad", "", "", "", "", "").getBoolean("state"));

		String code = api.sendSmsCode("uuid", "13800000000").getJSONObject("data").getString("code");
		assertFalse("a wrong code", api.bindMobile(auth, "uuid", "000000x", "13800000000").getBoolean("state"));
		assertEquals("13800000000",
				api.bindMobile(auth, "uuid", code, "13800000000").getJSONObject("data").getString("mobile"));

		assertTrue(api.findPassword(name, name + "@mail.example").isState());
		assertFalse(api.findPassword(name, "other@mail.example").isState());
		assertTrue(api.registerWithEmail(name + "e", name + "e@mail.example", "pw").getBoolean("state"));

		JSONObject third = api.thirdPartyLogin(name + "qq", "1991-02-03", "李四", "女", "");
		assertEquals("1991-02-03", third.getJSONObject("data").getString("birthday"));

		assertTrue(api.uploadAvatar(tempFile("avatar"), auth).getAvatar().endsWith(".jpg"));
		assertNull(api.uploadAvatar(tempFile("avatar"), "bad"));
	}

	private File tempFile(String text) throws Exception {
		File file = File.createTempFile("upload", ".txt");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Test
	public void submissionsWithUploadsVotesAndForms() throws Exception {
		int first = api.uploadFile(tempFile("one")).b();
		List<Integer> ids = api.uploadFiles(Arrays.asList(tempFile("two"), tempFile("three")));
		assertEquals(Arrays.asList(first + 1, first + 2), ids);

		assertTrue(api.submitBaoliao("标题", "内容", "王五", "1300", "a@b.example",
				Collections.singletonList(tempFile("pic")), "").isState());
		assertEquals("标题和内容不能为空", api.submitBaoliao("", "", "", "", "", new ArrayList<File>(), "").getMessage());
		assertTrue(api.submitBaoliaoWithFields("标题", "内容", "长春", Arrays.asList(new CmsParam("name", "王五")),
				new ArrayList<File>(), "").isState());

		ArrayList<FormField> form = new ArrayList<FormField>(Arrays.asList(new FormField("name", "王五", "", "")));
		assertTrue(api.submitActivity(6001, "", form).isState());
		assertFalse(api.submitActivity(99999, "", form).isState());
		assertTrue(api.submitSurveyAnswer(5001, "", form).isState());
		assertTrue(api.submitFeedback("", "很好", "a@b.example", "1.0").isState());

		VoteSeccode seccode = api.getVoteSeccode(4001);
		assertFalse(api.vote(4001, "1", "", "wrong", seccode.getSessionId()).getBoolean("state"));
		seccode = api.getVoteSeccode(4001);
		JSONObject vote = api.vote(4001, "1", "", seccode.getSeccode(), seccode.getSessionId());
		assertTrue(vote.getBoolean("state"));
		assertTrue(vote.getJSONObject("data").getInt("votes") >= 1);
	}

	@Test
	public void weatherAndWeibo() {
		assertEquals(2, api.getWeatherIndex(activity).size());
		assertTrue(api.getWeather(activity, "101010100", "北京").toString().contains("北京"));
		assertNull(api.getWeather(activity, "nowhere", ""));
		assertEquals(3, api.getWeiboList("", "").getItems().size());
		assertNotNull(api.getWeibo("5001").getText());
		assertFalse(api.getWeiboComments("5001", "", "").getItems().isEmpty());
	}

	@Test
	public void clientForAnotherHostSendsThere() {
		String proxy = System.clearProperty("http.proxyHost");
		try {
			ApiClient direct = ApiClient.createInstance(activity, true, new String[] { "127.0.0.1:" + port, "mobile/index.php" });
			assertEquals("要闻 1 市政新闻第1条", direct.getArticle(101).getTitle());
		} finally {
			System.setProperty("http.proxyHost", proxy);
		}
	}

	@Test
	public void unknownHostAndDataOfTheWrongTypeAreApiExceptions() {
		ApiClient lost = ApiClient.createInstance(activity, true, new String[] { "nohost.invalid", "mobile/index.php" });
		try {
			lost.getArticle(101);
			fail("no exception");
		} catch (ApiException e) {
			assertEquals(activity.getString(R.string.host_not_find), e.getMessage());
		}
		// the comment API's path answers a JSON of another shape
		ApiClient other = ApiClient.createInstance(activity, true, new String[] { "127.0.0.1:" + port, "api/2/topic/comments" });
		try {
			other.getArticle(101);
			fail("no exception");
		} catch (ApiException e) {
			assertEquals(activity.getString(R.string.wrong_data_type), e.getMessage());
		}
	}
}
