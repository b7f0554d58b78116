/*
 * Calls the API client's methods directly against the local server that TestApp.start launches and
 * routes to. Each test gets a fresh bare Activity as context and a client from
 * createInstance(context, false, null). The tests at the end build clients with true and a
 * host/path pair to send requests elsewhere. The server process lives for the whole JVM, so
 * anything posted or uploaded in one test is still there for later tests. The expected counts and
 * titles are fixed by the server's data file.
 */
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
import com.tellelin.jlkb.exception.FileUploadException;
import com.tellelin.jlkb.model.CommentItem;
import com.tellelin.jlkb.model.FormField;
import com.tellelin.jlkb.model.VoteSeccode;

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

	@Test
	public void listsNoScreenLoads() {
		// Every count here is set by the server's data file and has to change when that file
		// changes.
		assertEquals(4, api.getSpecialIndex(activity, 1, "").size());
		assertEquals(4, api.getSpecialSlides(activity, "").size());
		assertEquals(3, api.getSpecialList(activity, "", 10).size());
		assertEquals(1, api.getPictureListByClass(activity, 1, "", 21).size());
		assertEquals(4, api.getPictureList(activity, 1, "").size());
		assertEquals(1, api.getSurveyOrVoteList(activity, 1, "", 0).size());
		assertEquals(1, api.getNewsSlides(1, "slide", "").getItems().size());
	}

	@Test
	public void detailsNoScreenShowsAndARefusalIsNoDetail() {
		assertNotNull(api.getLiveContent(1201));
		assertNotNull(api.getSpecialContent(1001));
		assertNotNull(api.getActivityContent(6001));
		assertNotNull(api.getSignup(6001));
		assertNotNull(api.getVoteContent(4001));
		assertNotNull(api.getSurveyContent(5001));
		assertNotNull(api.getLink(304));
		assertNotNull(api.getEventLive(305));
		// An id the server does not know gives null rather than an exception. Only transport or
		// format failures throw, as the last test shows.
		assertNull(api.getArticle(99999));
	}

	@Test
	public void commentsPostListSupportReportAndThirdPartyList() {
		assertTrue(api.postComment(activity, 102, "", 0, "第一条评论", 1));
		// The list for content 102 starts with the comment just posted. Nothing else in these
		// tests posts to content 102.
		CommentItem comment = (CommentItem) api.getCommentList(activity, 102, 1, "").get(0);
		assertEquals("第一条评论", comment.getContent());
		// The support and report counts are both 1 because the comment is new.
		assertEquals(1, api.supportComment(activity, comment.getCommentId(), "").getSupports());
		assertEquals(1, api.reportComment(activity, comment.getCommentId(), "").getReports());
		assertNull("a refusal is no count", api.supportComment(activity, 999999, ""));
		// Comments fetched through the other comment API return the same text that was posted
		// here.
		assertEquals(Arrays.asList("第一条评论"), api.getComments(activity, "cyjlkb", 102, 10, 1).getContents());
	}

	@Test
	public void memberRegisterLoginUpdateBindAndRecover() throws Exception {
		// The nanoTime suffix keeps the name unique among the names already registered in the
		// long-lived server process.
		String name = "user" + System.nanoTime();
		// This builds a URL without any network call, to check that login goes over https.
		assertEquals("credentials go over TLS", "https", ApiClient.buildUrl("mobile", "member", "login").build().getScheme());
		assertTrue(api.register("uuid", name, name + "@mail.example", "pw1", "", "").getBoolean("state"));
		String auth = api.login(name, "pw1").getJSONObject("data").getString("auth");
		JSONObject updated = api.updateMember(activity, "张三", auth, "男", "1990-01-01", "1300", "123", "长春");
		assertEquals("张三", updated.getJSONObject("data").getString("truename"));
		// The SMS code comes back in data.code and has to be passed on to bindMobile.
		String code = api.sendSmsCode("uuid", "13800000000").getJSONObject("data").getString("code");
		assertEquals("13800000000",
				api.bindMobile(auth, "uuid", code, "13800000000").getJSONObject("data").getString("mobile"));
		assertTrue(api.findPassword(name, name + "@mail.example").isState());
		assertTrue(api.registerWithEmail(name + "e", name + "e@mail.example", "pw").getBoolean("state"));
		JSONObject third = api.thirdPartyLogin(name + "qq", "1991-02-03", "李四", "女", "");
		assertEquals("1991-02-03", third.getJSONObject("data").getString("birthday"));
		// A small text file is uploaded as the avatar. The returned avatar path is still expected
		// to end in .jpg.
		assertTrue(api.uploadAvatar(tempFile("avatar"), auth).getAvatar().endsWith(".jpg"));
	}

	private File tempFile(String text) throws Exception {
		File file = File.createTempFile("upload", ".txt");
		// The file is deleted only when the JVM exits.
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Test
	public void submissionsWithUploadsVotesAndForms() throws Exception {
		int first = api.uploadFile(tempFile("one")).getFileId();
		// The server numbers uploads one after another, so the next two files get first + 1 and
		// first + 2. Nothing may upload between these calls.
		assertEquals(Arrays.asList(first + 1, first + 2), api.uploadFiles(Arrays.asList(tempFile("two"), tempFile("three"))));
		try {
			// A local file that does not exist throws FileUploadException.
			api.uploadFile(new File("target/no-such-file"));
			fail("no exception");
		} catch (FileUploadException e) {
			// a missing file is the caller's to handle
		}
		assertTrue(api.submitBaoliao("标题", "内容", "王五", "1300", "a@b.example",
				Collections.singletonList(tempFile("pic")), "").isState());
		assertTrue(api.submitBaoliaoWithFields("标题", "内容", "长春", Arrays.asList(new CmsParam("name", "王五")),
				new ArrayList<File>(), "").isState());
		ArrayList<FormField> form = new ArrayList<FormField>(Arrays.asList(new FormField("name", "王五", "", "")));
		assertTrue(api.submitActivity(6001, "", form).isState());
		assertTrue(api.submitSurveyAnswer(5001, "", form).isState());
		assertTrue(api.submitFeedback("", "很好", "a@b.example", "1.0").isState());
		// A vote needs the seccode and session id from this call first.
		VoteSeccode seccode = api.getVoteSeccode(4001);
		assertTrue(api.vote(4001, "1", "", seccode.getSeccode(), seccode.getSessionId()).getBoolean("state"));
	}

	@Test
	public void weiboPostAndComments() {
		assertNotNull(api.getWeibo("5001").getText());
		assertFalse(api.getWeiboComments("5001", "", "").getItems().isEmpty());
	}

	@Test
	public void clientForAnotherHostSendsThere() {
		// clearProperty returns the old value. start always sets this property, so proxy is
		// non-null and the finally block can restore it.
		String proxy = System.clearProperty("https.proxyHost");
		try {
			ApiClient direct = ApiClient.createInstance(activity, true, new String[] { "127.0.0.1:" + port, "mobile/index.php" });
			assertEquals("要闻 1 市政新闻第1条", direct.getArticle(101).getTitle());
		} finally {
			System.setProperty("https.proxyHost", proxy);
		}
	}

	@Test
	public void unknownHostAndDataOfTheWrongTypeAreApiExceptions() {
		// The .invalid name matches http.nonProxyHosts, so it is resolved directly and fails. The
		// client reports this as the app's host_not_find string.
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
