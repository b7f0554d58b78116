/*
 * Wraps the news app's mobile API. Each public method fills a shared parameter builder with the
 * fields for one endpoint, sends it through execute, and turns the JSON reply into model objects
 * or returns the raw JSONObject. URLs come from buildUrl, which joins the static host and path
 * with app, controller and action query parameters. Every request follows the same order:
 * buildUrl, then newRequest on urlParams or formParams, then put calls, then execute. All of this
 * state lives in static fields shared by every caller. List readers also load and save paging
 * state and first-page caches through AppUtils and CacheDatabase, while file uploads go straight
 * to HttpUtil instead of through execute.
 */
package com.tellelin.jlkb.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.activity.CmsTop;
import com.tellelin.jlkb.cmsview.CmsParam;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.exception.ApiException;
import com.tellelin.jlkb.exception.DataException;
import com.tellelin.jlkb.exception.EmptyResultException;
import com.tellelin.jlkb.exception.FileUploadException;
import com.tellelin.jlkb.exception.HostException;
import com.tellelin.jlkb.model.ActivityContent;
import com.tellelin.jlkb.model.ActivitySignup;
import com.tellelin.jlkb.model.AppItem;
import com.tellelin.jlkb.model.ArticleContent;
import com.tellelin.jlkb.model.AvatarResult;
import com.tellelin.jlkb.model.ClassifiedItem;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.CommentItem;
import com.tellelin.jlkb.model.CommentSupport;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.EventLiveContent;
import com.tellelin.jlkb.model.FormField;
import com.tellelin.jlkb.model.LinkContent;
import com.tellelin.jlkb.model.ListPagingState;
import com.tellelin.jlkb.model.LiveContent;
import com.tellelin.jlkb.model.LiveItem;
import com.tellelin.jlkb.model.NewsItem;
import com.tellelin.jlkb.model.PicNewsItem;
import com.tellelin.jlkb.model.PictureContent;
import com.tellelin.jlkb.model.SlideNews;
import com.tellelin.jlkb.model.SpecialContent;
import com.tellelin.jlkb.model.SubmitResult;
import com.tellelin.jlkb.model.SurveyContent;
import com.tellelin.jlkb.model.UploadResult;
import com.tellelin.jlkb.model.VideoContent;
import com.tellelin.jlkb.model.VideoItem;
import com.tellelin.jlkb.model.VoteContent;
import com.tellelin.jlkb.model.VoteSeccode;
import com.tellelin.jlkb.model.WeatherItem;
import com.tellelin.jlkb.model.WeatherResult;
import com.tellelin.jlkb.model.WeiboComments;
import com.tellelin.jlkb.model.WeiboContent;
import com.tellelin.jlkb.model.WeiboList;
import com.tellelin.jlkb.model.comment.CommentList;
import com.tellelin.jlkb.net.MultipartParams;
import com.tellelin.jlkb.net.RequestSender;
import com.tellelin.jlkb.net.UrlParams;
import com.tellelin.jlkb.util.AppUtils;
import com.tellelin.jlkb.util.FileBody;
import com.tellelin.jlkb.util.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so the instance returned by createInstance is only a handle. Two instances
 * built with different hosts still share one host, one path and one pair of builders, and the last
 * constructor call wins.
 */
public class ApiClient {
	/**
	 * Authority read by buildUrl on every call, so setHost changes the target of every later
	 * request, including requests made through an instance created earlier.
	 */
	private static String host;
	private static String path;
	/**
	 * Form builder reused by every submitting method and by the upload helpers. Each method resets
	 * it with newRequest before adding fields, so only one form can be under construction at a
	 * time.
	 */
	private static MultipartParams formParams;
	/**
	 * Builder for the read requests. buildUrl also clears it, so it is wiped on every request,
	 * even when the method goes on to use formParams.
	 */
	private static UrlParams urlParams;
	/**
	 * Assigned only in createInstance, so getInstance returns null until createInstance has run
	 * once.
	 */
	private static ApiClient instance;
	/**
	 * Supplies the localized strings for ApiException messages and the version name sent by
	 * submitFeedback. It is replaced by every constructor call.
	 */
	private static Context appContext;

	/**
	 * Uses the built-in host and path. Replacing the static builders here also changes them for
	 * any instance made earlier.
	 */
	private ApiClient(Context context) {
		setContext(context);
		setHost("api.newsapp.example");
		setPath("mobile/index.php");
		formParams = new MultipartParams();
		urlParams = new UrlParams();
	}
	
	/**
	 * Host and path come from the caller; createInstance passes the two entries of its
	 * customHostInfo array here.
	 */
	private ApiClient(String apiHost,String apiPath, Context context){	
		setContext(context);
		setHost(apiHost);
		setPath(apiPath);
		formParams = new MultipartParams();
		urlParams = new UrlParams();
	}

	/**
	 * 根据参数生成Url（使用所设的主机和路径）
	 * 
	 * @param app
	 * @param controller
	 * @param action
	 */
	public static Uri.Builder buildUrl(String app, String controller,
			String action) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.encodedAuthority(host);
		builder.appendEncodedPath(path);
		builder.appendQueryParameter("app", app);
		builder.appendQueryParameter("controller", controller);
		builder.appendQueryParameter("action", action);
		// Every request passes through this clear, including form posts and uploads, so the read
		// builder never carries fields over from one call to the next.
		urlParams.clear();
		return builder;
	}

	/**
	 * Returns whatever createInstance stored last, or null if it has not run yet.
	 */
	public static ApiClient getInstance() {
		return instance;
	}

	/**
	 * When isCustomHost is false, customHostInfo is never read and may be null. Otherwise index 0
	 * is the host and index 1 is the path. Each call replaces the instance and resets the shared
	 * static state.
	 */
	public static ApiClient createInstance(Context context, boolean isCustomHost, String[] customHostInfo) {
		if(!isCustomHost){
			instance = new ApiClient(context);
		}else{
			instance = new ApiClient(customHostInfo[0], customHostInfo[1],context);
		}
		return instance;
	}

	/**
	 * Adds the fields every request carries, sends the request, and turns transport failures into
	 * ApiException with a user-facing string, so callers never handle IOException themselves.
	 */
	private static String execute(RequestSender sender) {
		try {
			sender.put("version", "6.0.0");// 版本号
			sender.put("type", "mobile");// 客户端类型
			sender.put("phonetype", "android");
			// A positive size from CmsTop is sent as text. Zero or a negative size falls back to
			// 480, so thumbsize is always present in the request.
			int thumbSize = CmsTop.getThumbSize();
			if (thumbSize > 0) {
				sender.put("thumbsize", thumbSize + "");
			} else {
				sender.put("thumbsize", "480");
			}

			return sender.send();
		} catch (ClientProtocolException e) {
			throw new ApiException(e.getMessage());
		} catch (HostException e) {
			throw new ApiException(appContext.getString(R.string.host_not_find));
		} catch (IOException e) {
			throw new ApiException(appContext.getString(R.string.net_not_response));
		}
	}

	/**
	 * 设置APP上下文
	 * 
	 * @param context
	 */
	public static void setContext(Context context) {
		// Static, so the new context applies to every instance.
		appContext = context;
	}

	/**
	 * Takes effect at the next buildUrl; a URL already built keeps the old host.
	 */
	public static void setHost(String h) {
		host = h;
	}

	/**
	 * Takes effect at the next buildUrl, like setHost.
	 */
	public static void setPath(String p) {
		path = p;
	}

	// 获取评论列表
	public CommentList getComments(Activity activity, String clientId,
			long topicId, int pageSize, int page) {
		CommentList comments = null;

		// Calls an external comment service instead of the configured host, so buildUrl is skipped
		// and the whole address goes into the path of a bare builder. execute still adds version,
		// type, phonetype and thumbsize to this request.
		String api = "http://changyan.sohu.com/api/2/topic/comments";
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath(api);
		urlParams.newRequest(builder);
		urlParams.put("client_id", clientId);
		urlParams.put("topic_id", topicId);
		urlParams.put("page_size", pageSize);
		urlParams.put("page_no", page);

		// Unlike most readers here, a malformed reply or a DataException from CommentList gives
		// null instead of an ApiException. A network failure still throws from execute.
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			comments = new CommentList(jsonObj);
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {

		} catch (DataException e) {
			e.printStackTrace();
		}
		return comments;
	}

	// 获取新闻拍头图
	public SlideNews getNewsSlides(int classId, String cacheKey, String time) {
		// Asks for the slides of one category. time is passed through unchanged for the server to
		// compare.
		Uri.Builder builder = buildUrl("mobile", "content", "slide");
		urlParams.newRequest(builder);
		urlParams.put("catid", classId);
		urlParams.put("time", time);
		try {
			SlideNews cl = null;
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			// A false state returns null. On success SlideNews gets the whole reply together with
			// classId, cacheKey and the fixed type app:news.
			if (jsonObj.getBoolean("state")) {
				cl = new SlideNews(jsonObj, classId, cacheKey, "app:news");
			}
			return cl;
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return null;
	}
	
	// 上传头像
		public AvatarResult uploadAvatar(File file,String userauth)
				throws FileUploadException {
			String uploadUrl = null;
			String responseText = null;
			try {
				// The URL comes from buildUrl, but the body is posted through HttpUtil directly.
				// execute's common fields are therefore not added and its exception mapping does
				// not apply here.
				Uri.Builder builder = buildUrl("mobile", "member", "avatar");
				uploadUrl = builder.toString();
				// A missing file raises FileNotFoundException here, before anything is sent, and
				// it ends up as the file not found FileUploadException.
				FileInputStream inputStream = new FileInputStream(file);
				FileBody body = new FileBody(inputStream, file.getName(),
						"avatar", "application/octet-stream");
				
				// userauth travels as an ordinary multipart field beside the avatar part.
				Map<String, String> params = new HashMap<String, String>();
				params.put("userauth", userauth);

				responseText = HttpUtil.postMultipart(uploadUrl, params, body);
			} catch (FileNotFoundException e) {
				throw new FileUploadException("file not found!");
			} catch (IOException e) {
				throw new FileUploadException("file upload faild");
			}
			// Parsing is kept apart from the upload so that transport errors throw while a bad
			// reply only returns null. A false state also returns null, and only the data object
			// reaches AvatarResult.
			try {
				AvatarResult result = null;
				JSONObject jsonObj = new JSONObject(responseText);
				if (jsonObj.getBoolean("state")) {
					result = new AvatarResult(jsonObj.getJSONObject("data"));
				}
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (DataException e) {
				e.printStackTrace();
			}
			return null;
		}

	// 获取天气预报信息
	public WeatherResult getWeather(Activity activity, String weatherid,
			String cityname) {
		// Asks for the weather of one city by weatherid and cityname.
		Uri.Builder builder = buildUrl("mobile", "weather", "weather");
		urlParams.newRequest(builder);
		urlParams.put("weatherid", weatherid);
		urlParams.put("cityname", cityname);
		WeatherResult cl = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			// Only a successful reply is stored, together with the current time in milliseconds,
			// so the cached weather and its timestamp come from the same reply.
			if (jsonObj.getBoolean("state")) {

				AppUtils.saveWeather(activity, responseText);
				AppUtils.saveWeatherTime(activity, System.currentTimeMillis());
				cl = new WeatherResult(jsonObj.getJSONObject("data"));
			}

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return cl;
	}

	// 提交活动
	public SubmitResult submitActivity(int contentid, String userauth,
			ArrayList<FormField> fields) {
		// Posts a sign-up form for the activity given by contentid.
		Uri.Builder builder = buildUrl("mobile", "activity", "add");
		formParams.newRequest(builder);
		formParams.put("contentid", contentid);
		formParams.put("userauth", userauth);

		// A field is sent only if both its name and its value are non-empty. A field named phone
		// left blank is dropped rather than sent empty.
		int size = fields.size();
		for (int i = 0; i < size; i++) {
			if (!AppUtils.isEmpty(fields.get(i).getName())
					&& !AppUtils.isEmpty(fields.get(i).getValue())) {
				formParams.put(fields.get(i).getName(), fields.get(i).getValue());
			}
		}
		SubmitResult cl = null;
		try {
			String responseText = execute(formParams);
			JSONObject jsonObj = new JSONObject(responseText);
			// The state is not checked here, so a rejected submission still returns a SubmitResult
			// built from the whole reply. Only a host failure yields null.
			cl = new SubmitResult(jsonObj);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {

			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return cl;
	}

	// 提交报料
	public SubmitResult submitBaoliao(String title, String content,
			String name, String phone, String email, List<File> files,
			String upload_video) {
		// Builds a tip-off post with optional images and a video reference.
		SubmitResult result = null;
		List<Integer> fileids = null;
		StringBuilder ids = new StringBuilder();
		// Files are uploaded first because uploadFiles resets the shared formParams for every
		// file. Uploading after the newRequest below would wipe the form being built.
		try {
			fileids = uploadFiles(files);
			int size = fileids.size();
			// Joins the ids with commas and no trailing comma: ids 12, 15 and 20 give 12,15,20. An
			// empty list gives an empty string.
			for (int i = 0; i < size; i++) {
				if (i == size - 1)
					ids.append(fileids.get(i));
				else
					ids.append(fileids.get(i) + ",");
			}

		} catch (FileUploadException e) {
			// A failed upload aborts the whole submission with the file_upload_failed string.
			throw new ApiException(appContext.getString(R.string.file_upload_failed));
		} catch (Exception e) {
			// Any other failure, such as a null files list making size() throw inside uploadFiles,
			// drops the ids, and the post continues without images.
			ids = null;
		}
		Uri.Builder builder = buildUrl("mobile", "baoliao", "baoliao");
		formParams.newRequest(builder);
		// Both video and image are sent on every call, each empty when there is nothing to attach.
		if (!AppUtils.isEmpty(upload_video)) {
			formParams.put("video", upload_video);
		} else {
			formParams.put("video", "");
		}
		if (ids != null && !AppUtils.isEmpty(ids.toString())) {
			formParams.put("image", ids.toString());
		} else {
			formParams.put("image", "");
		}
		formParams.put("content", content);
		formParams.put("title", title);
		formParams.put("name", name);
		formParams.put("email", email);
		formParams.put("phone", phone);

		try {
			// As in submitActivity, state is left to SubmitResult and only a host failure returns
			// null.
			String responseText = execute(formParams);
			JSONObject jsonObj = new JSONObject(responseText);
			result = new SubmitResult(jsonObj);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return result;
	}

	// 提交带字段的报料
	public SubmitResult submitBaoliaoWithFields(String title, String content,
			String location, List<CmsParam> fields, List<File> files,
			String upload_video) {
		// Same flow as submitBaoliao, with a location and caller-defined fields instead of name,
		// email and phone.
		SubmitResult result = null;
		List<Integer> fileids = null;
		StringBuilder ids = new StringBuilder();
		try {
			// Files are uploaded before newRequest, in the same order and for the same reason as
			// in submitBaoliao.
			fileids = uploadFiles(files);
			int size = fileids.size();
			for (int i = 0; i < size; i++) {
				if (i == size - 1)
					ids.append(fileids.get(i));
				else
					ids.append(fileids.get(i) + ",");
			}

		} catch (FileUploadException e) {
			throw new ApiException(appContext.getString(R.string.file_upload_failed));
		} catch (Exception e) {
			ids = null;
		}
		Uri.Builder builder = buildUrl("mobile", "baoliao", "baoliao");
		formParams.newRequest(builder);
		if (!AppUtils.isEmpty(upload_video)) {
			formParams.put("video", upload_video);
		} else {
			formParams.put("video", "");
		}
		if (ids != null && !AppUtils.isEmpty(ids.toString())) {
			formParams.put("image", ids.toString());
		} else {
			formParams.put("image", "");
		}
		formParams.put("content", content);
		formParams.put("title", title);
		formParams.put("location", location);

		// Each CmsParam adds one field named by getParam, after the fixed ones. A null or empty
		// list adds nothing.
		if (!AppUtils.isNull(fields) && fields.size() != 0) {
			for (CmsParam f : fields) {
				formParams.put(f.getParam(), f.getValue());
			}

		}
		try {
			String responseText = execute(formParams);
			JSONObject jsonObj = new JSONObject(responseText);
			result = new SubmitResult(jsonObj);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return result;
	}

	// 上传文件
	public UploadResult uploadFile(File file) throws FileUploadException {
		// Uploads a single file to the endpoint uploadFiles uses, with the same part name, file1.
		String uploadUrl = null;
		String responseText = null;
		try {
			Uri.Builder builder = buildUrl("mobile", "upload", "upload");
			// A missing file fails here, before any request is made.
			FileInputStream inputStream = new FileInputStream(file);
			FileBody body = new FileBody(inputStream, file.getName(), "file1",
					"application/octet-stream");
			formParams.newRequest(builder);
			uploadUrl = builder.toString();
			// The post carries only the file part and is sent through HttpUtil, so execute's
			// common fields are absent.
			responseText = HttpUtil
					.postMultipart(uploadUrl, body);
		} catch (FileNotFoundException e) {
			throw new FileUploadException("file not found!");
		} catch (IOException e) {
			throw new FileUploadException("file upload faild");
		}

		// Unlike the transport step, a reply that cannot be parsed gives null instead of an
		// exception. The state is not checked before UploadResult is built.
		UploadResult result = null;
		try {
			JSONObject jsonObj = new JSONObject(responseText);
			result = new UploadResult(jsonObj);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (DataException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取文章详细
	 * 
	 * @param id
	 *            文章id
	 * @return 文章内容
	 */
	public ArticleContent getArticle(int id) {
		Uri.Builder builder = buildUrl("mobile", "article", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", id);
		// The detail readers below share this pattern: null on a host failure or a false state,
		// the data object parsed into the model on success, and ApiException with wrong_data_type
		// when the JSON or the model rejects it.
		ArticleContent article = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);

			if (jsonObj.getBoolean("state")) {
				article = new ArticleContent(jsonObj.getJSONObject("data"));
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return article;
	}

	/**
	 * 获取微博详细
	 * 
	 * @param id
	 *            微博id
	 * @return 微博内容
	 */
	public WeiboContent getWeibo(String id) {
		// The id is a string and goes out as id, not contentid.
		Uri.Builder builder = buildUrl("mobile", "weibo", "content");
		urlParams.newRequest(builder);
		urlParams.put("id", id);
		WeiboContent weibo = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);

			if (jsonObj.getBoolean("state")) {
				weibo = new WeiboContent(jsonObj.getJSONObject("data"));
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return weibo;
	}

	/**
	 * 获取app首页数据（即最新列表）
	 */
	public ArrayList<AppItem> getAppIndex(Activity activity) {
		Uri.Builder builder = buildUrl("mobile", "index", "app");
		urlParams.newRequest(builder);
		// Filled in place so that items parsed before an error are still returned.
		ArrayList<AppItem> list = new ArrayList<AppItem>();
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			// The raw reply is saved before state is checked, so a reply with a false state
			// replaces the stored index as well.
			AppUtils.saveAppIndex(activity, responseText);
			if (jsonObj.getBoolean("state")) {
				// Because of the inner catch-all, a parse error at one entry returns the entries
				// before it. A bad fourth entry yields a list of the first three.
				try {
					JSONArray dataList = jsonObj.getJSONArray("data");

					int len = dataList.length();
					// An empty data array throws EmptyResultException into the inner catch, so the
					// method returns an empty list, not null.
					if (len == 0) {
						throw new EmptyResultException();
					} else if (len != 0) {
						for (int i = 0; i < len; i++) {
							AppItem model = new AppItem(
									dataList.getJSONObject(i));
							// Entries whose id is app:weibo are left out of the result.
							if (!"app:weibo".equals(model.getId())) {
								list.add(model);
							}
						}
					}

				} catch (Exception e) {
					// 解析出错时返回已解析的部分
				}
			} else {
				// A false state returns null while an empty data array returns an empty list, so
				// callers can tell the two apart.
				return null;
			}
		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param topicid
	 *            文章id
	 * @param page
	 *            查询页数
	 * @param time
	 *            查询数据时间标记
	 * @return 评论列表
	 */
	public List<ContentItem> getCommentList(Activity activity, int topicid,
			int page, String time) {
		// Asks for one page of comments on a topic.
		Uri.Builder builder = buildUrl("mobile", "comment", "index");
		urlParams.newRequest(builder);
		urlParams.put("topicid", topicid);
		urlParams.put("page", page);
		urlParams.put("time", time);
		List<ContentItem> list = new ArrayList<ContentItem>();
		// Comment paging is keyed by -6 and the topic id as text, and is saved back below under
		// the same pair with the type app:comment.
		ListPagingState paging = AppUtils.getTopicPagingState(activity,
				-6, topicid + "");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			if (jsonObj.getBoolean("state")) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				for (int i = 0; i < len; i++) {
					list.add(new CommentItem(dataList.getJSONObject(i)));

				}

				// Only the more flag is updated. Page and time of the stored state are written
				// back as they were loaded.
				paging.setMore(jsonObj.getBoolean("more"));
				CacheDatabase.savePagingState(activity,
						-6, paging, topicid + "",
						"app:comment");

			} else {
				// A false state or a host failure returns null. An empty data array returns an
				// empty list after the paging state is saved.
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取内容列表
	 * 
	 * @param catid
	 * @param page
	 * @param keyword
	 * @param time
	 *            查询时间标记
	 */
	public List<ContentItem> getContentList(Activity activity, int catid,
			int page, String keyword, String time) {
		List<ContentItem> list = new ArrayList<ContentItem>();
		// Same endpoint and fields as getNewsList, but without paging state or caching.
		Uri.Builder builder = buildUrl("mobile", "content", "index");
		urlParams.newRequest(builder);
		urlParams.put("catid", catid);
		urlParams.put("page", page);
		urlParams.put("time", time);
		urlParams.put("keyword", keyword);

		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			Boolean state = jsonObj.getBoolean("state");
			// time is read before state, so a reply without time throws JSONException, and so
			// ApiException, even when state is false.
			String newTime = jsonObj.getString("time");
			if (state) {
				// data is read as text and parsed again. org.json returns an array's JSON text
				// from getString, so this accepts data sent as an array or as a string holding
				// one.
				JSONArray dataList = new JSONArray(jsonObj.getString("data"));
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					list.add(new CmsTopItem(dataList
							.getJSONObject(i), catid, newTime));

				}

			}
			// A false state returns the empty list here rather than null, and a host failure also
			// ends in the empty list at the bottom.
			return list;
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取新闻列表
	 * 
	 * @param catid
	 *            新闻类型id
	 * @param page
	 *            查询页数
	 * @param keyword
	 *            过滤关键字
	 * @param time
	 *            上次查询数据时间标记
	 * @param cacheKey
	 *            缓存标识
	 * @return 新闻列表
	 */
	public List<ContentItem> getNewsList(Activity activity, int catid,
			int page, String keyword, String time, String cacheKey) {

		// Asks for one page of a news category, optionally filtered by keyword.
		Uri.Builder builder = buildUrl("mobile", "content", "index");
		urlParams.newRequest(builder);
		urlParams.put("catid", catid);
		urlParams.put("page", page);
		urlParams.put("time", time);
		urlParams.put("keyword", keyword);

		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		// Loads the stored paging state for this category so that page, time and the more flags
		// can be updated and written back.
		ListPagingState paging = AppUtils.getPagingState(activity, catid,
				"app:news");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");
			// Only page 1 resets the time marker and firstMore. Later pages keep the marker set by
			// page 1, even though their items carry this reply's time.
			if (page == 1) {
				paging.setTime(newTime);
				paging.setFirstMore(jsonObj.getBoolean("more"));
			}

			if (state) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					list.add(new CmsTopItem(dataList
							.getJSONObject(i), catid, newTime));
				}

				// page records the last page that returned items. A request for page 3 that comes
				// back empty stores 2, so the next load asks for page 3 again.
				if (list.size() > 0) {
					paging.setPage(page);
					// Only a non-empty first page is cached, under catid and cacheKey, so an empty
					// refresh leaves the previous cache in place.
					if (page == 1) {
						// 缓存第一页数据
						CacheDatabase.saveFirstPage(activity, list, catid,
								cacheKey);
					}
				} else {
					paging.setPage(page - 1);
				}
				// more is stored after every page, while firstMore is stored only from page 1.
				paging.setMore(jsonObj.getBoolean("more"));
				// 存储分页等有关信息
				CacheDatabase.savePagingState(activity, catid, paging, "app:news");
			} else {
				// A false state returns null. An empty but successful page returns an empty list
				// after the paging state is saved.
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {// 如果返回的json中data为object{}则转化出错，此处不抛出异常
			return null;
		} catch (DataException e) {
			// Only model errors throw here; a malformed reply returns null through the branch
			// above.
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取图片
	 * 
	 * @param activity
	 * @param page
	 * @param time
	 *            上次查询数据时间标记
	 */
	public List<PicNewsItem> getPictureList(Activity activity, int page,
			String time) {
		// Asks for one page of picture groups across all classes.
		Uri.Builder builder = buildUrl("mobile", "picture", "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		List<PicNewsItem> list = new ArrayList<PicNewsItem>();// 返回值
		// Starts from a fresh paging object instead of the stored one, so firstMore is never set
		// by this method.
		ListPagingState pagingModel = new ListPagingState();
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			// Page 1 takes the reply's time and, on success, stores the raw reply under
			// first_page_group_info.
			if (page == 1) {
				pagingModel.setTime(newTime);
				if (jsonObj.getBoolean("state")) {
					// 存储第一页
					AppUtils.saveString(activity, responseText, "first_page_group_info");
				}
			} else {
				// Later pages copy the time saved with the previous request, so the stored marker
				// stays at page 1's value until page 1 is loaded again.
				ListPagingState paging1 = AppUtils.getPagingState(activity, "last_request_group_pic_time");
				pagingModel.setTime(paging1.getTime());
			}

			if (jsonObj.getBoolean("state")) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// Items still carry this reply's time, not the stored marker.
					list.add(new PicNewsItem(dataList.getJSONObject(i), newTime));
				}

				// Same page rule as getNewsList: an empty page stores page - 1.
				if (list.size() > 0) {
					pagingModel.setPage(page);

				} else {
					pagingModel.setPage(page - 1);
				}

				pagingModel.setMore(jsonObj.getBoolean("more"));
				// 存储分页等有关信息
				AppUtils.savePagingState(activity, pagingModel, "last_request_group_pic_time");

			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取图片列表
	 * 
	 * @param activity
	 * @param page
	 * @param time
	 *            上次查询数据的时间标记
	 * @param classid
	 *            图片类型id
	 */
	public List<ContentItem> getPictureListByClass(Activity activity,
			int page, String time, int classid) {
		// Asks for one page of pictures, optionally limited to one class.
		Uri.Builder builder = buildUrl("mobile", "picture", "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		// -1 leaves classifyid out of the request, but -1 is still the key of the paging state
		// below.
		if (classid != -1) {
			urlParams.put("classifyid", classid);
		}
		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		// Paging state is read and saved under classid and app:picture. getPictureGroupList reads
		// the same slot.
		ListPagingState paging = AppUtils.getPagingState(activity, classid,
				"app:picture");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");

			if (page == 1) {
				paging.setTime(newTime);
				paging.setFirstMore(jsonObj.getBoolean("more"));
			}

			if (state) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// Each item gets this reply's time and the classid.
					list.add(new PicNewsItem(dataList.getJSONObject(i),
							newTime, classid));
				}

				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}

				paging.setMore(jsonObj.getBoolean("more"));

				CacheDatabase.savePagingState(activity, classid, paging,
						"app:picture");

			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取分类列表（投票、活动、问卷）
	 * 
	 * @param activity
	 * @param page
	 * @param time
	 *            上次查询数据的时间标记
	 * @param classid
	 *            列表类型id
	 * @param type
	 *            列表类型（app:activity为活动，app:survey为问卷，app:vote为投票）
	 */
	public List<ContentItem> getClassifiedList(Activity activity, int page,
			String time, int classid, String type) {
		// Maps the type to a controller. Any type other than the three listed falls back to
		// activity, but the type string is still used as the paging key below.
		String contoller = "activity";
		if (type.equals("app:activity")) {
			contoller = "activity";
		} else if (type.equals("app:survey")) {
			contoller = "survey";
		} else if (type.equals("app:vote")) {
			contoller = "vote";
		}
		Uri.Builder builder = buildUrl("mobile", contoller, "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		// classifyid is always sent here, even for -1, unlike the other class-based lists.
		urlParams.put("classifyid", classid + "");

		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		// Paging is keyed by classid and the type string, so activities, surveys and votes keep
		// separate states for the same classid.
		ListPagingState paging = AppUtils.getPagingState(activity, classid, type);
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");
			if (page == 1) {
				paging.setTime(newTime);
				paging.setFirstMore(jsonObj.getBoolean("more"));
			}

			if (state) {

				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// Each item gets the reply's time, the classid and the type, which lets one
					// item class serve all three kinds.
					list.add(new ClassifiedItem(dataList.getJSONObject(i),
							newTime, classid, type));
				}

				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}
				paging.setMore(jsonObj.getBoolean("more"));

				CacheDatabase.savePagingState(activity, classid, paging, type);

			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取专题幻灯片
	 * 
	 * @param activity
	 * @param time
	 */
	public List<ContentItem> getSpecialSlides(Activity activity, String time) {
		// Asks for the special-topic slides, without paging.
		Uri.Builder builder = buildUrl("mobile", "special", "slide");
		urlParams.newRequest(builder);
		urlParams.put("time", time);
		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");

			if (jsonObj.getBoolean("state")) {
				// The raw reply is stored under first_page_special_info_slide only on success,
				// before the items are parsed.
				AppUtils.saveString(activity, responseText, "first_page_special_info_slide");
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// 0 is passed as the classid of every NewsItem.
					list.add(new NewsItem(dataList.getJSONObject(i), newTime, 0));
				}

			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取分类专题幻灯片
	 * 
	 * @param activity
	 * @param time
	 *            数据更新时间标记
	 * @param classid
	 *            列表类型 id
	 */
	public List<ContentItem> getSpecialList(Activity activity, String time,
			int classid) {
		// Same endpoint and cache key as getSpecialSlides, so both overwrite the same stored
		// reply. A classid of -1 leaves classifyid out.
		Uri.Builder builder = buildUrl("mobile", "special", "slide");
		urlParams.newRequest(builder);
		urlParams.put("time", time);
		if (classid != -1) {
			urlParams.put("classifyid", classid + "");
		}
		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");

			if (jsonObj.getBoolean("state")) {
				AppUtils.saveString(activity, responseText, "first_page_special_info_slide");
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					list.add(new NewsItem(dataList.getJSONObject(i), newTime,
							classid));
				}

			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 批量上传文件
	 * 
	 * @param files
	 * @throws FileUploadException
	 */
	public List<Integer> uploadFiles(List<File> files)
			throws FileUploadException {
		// Uploads the files one request at a time, in list order, and returns their ids in the
		// same order.
		String uploadUrl = null;
		String responseText = null;
		List<Integer> ids = new ArrayList<Integer>();
		try {
			// An empty list sends nothing and returns an empty list.
			int size = files.size();
			for (int i = 0; i < size; i++) {
				// buildUrl and newRequest run for every file, so afterwards the shared builders
				// hold the last upload's state. Callers must start their own request after this
				// returns.
				Uri.Builder builder = buildUrl("mobile", "upload", "upload");
				FileInputStream inputStream = new FileInputStream(files.get(i));
				FileBody body = new FileBody(inputStream, files.get(i).getName(),
						"file1", "application/octet-stream");
				formParams.newRequest(builder);
				uploadUrl = builder.toString();
				responseText = HttpUtil.postMultipart(
						uploadUrl, body);
				JSONObject jsonObj = new JSONObject(responseText);
				// The first failure stops the loop with FileUploadException, and the ids of files
				// already uploaded are not returned.
				UploadResult result = new UploadResult(jsonObj);
				ids.add(result.getFileId());

			}

		} catch (FileNotFoundException e) {
			throw new FileUploadException("file not found!");
		} catch (IOException e) {
			throw new FileUploadException("file upload faild");
		} catch (JSONException e) {
			// A reply that is not JSON, or one that UploadResult rejects, counts as an upload
			// failure.
			throw new FileUploadException("file upload faild");
		} catch (DataException e) {
			throw new FileUploadException("file upload faild");
		}
		return ids;
	}

	/**
	 * 投票
	 * 
	 * @param contentId
	 *            投票id
	 * @param optionId
	 *            选项id
	 * @param userauth
	 *            用户身份验证码
	 * @param seccode
	 *            验证码
	 * @param seccodeverify
	 *            验证码会话标识
	 */
	public JSONObject vote(int contentId, String optionId, String userauth, String seccode, String seccodeverify) {
		// Posts one vote with its verification code.
		Uri.Builder builder = buildUrl("mobile", "vote", "vote");
		formParams.newRequest(builder);
		formParams.put("contentid", contentId);
		formParams.put("optionid", optionId);
		formParams.put("userauth", userauth);
		formParams.put("seccode", seccode);
		// The verification session is sent as sessionid, taken from seccodeverify.
		formParams.put("sessionid", seccodeverify);
		JSONObject jsonObj = null;
		try {
			String responseText = execute(formParams);
			// The raw reply is returned so the caller can read state and message. A host failure
			// returns null.
			jsonObj = new JSONObject(responseText);
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return jsonObj;
	}

	/**
	 * 修改用户个人信息
	 * 
	 * @param activity
	 * @param truename
	 *            用户真实姓名
	 * @param usersex
	 *            用户性别
	 * @param userbirthday
	 *            用户生日
	 * @param userphone
	 *            用户电话号码
	 * @param userqq
	 * @param useraddress
	 */
	public JSONObject updateMember(Activity activity, String truename,
			String userauth, String usersex, String userbirthday,
			String userphone, String userqq, String useraddress) {
		// Posts the member's profile fields under the given userauth.
		Uri.Builder builder = buildUrl("mobile", "member", "update");
		formParams.newRequest(builder);
		formParams.put("userauth", userauth);
		formParams.put("usertruename", truename);
		formParams.put("usersex", usersex);
		formParams.put("userbirthday", userbirthday);
		formParams.put("userphone", userphone);
		formParams.put("userqq", userqq);
		formParams.put("useraddress", useraddress);
		// Only malformed JSON throws. A rejected update is returned as the parsed reply.
		JSONObject object = null;
		try {
			String responseText = execute(formParams);
			object = new JSONObject(responseText);
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return object;
	}

	/**
	 * 用户登录
	 * 
	 * @param username
	 * @param userpass
	 */
	public JSONObject login(String username, String userpass) {
		Uri.Builder builder = buildUrl("mobile", "member", "login");
		formParams.newRequest(builder);
		formParams.put("username", username);
		// The password goes through AppUtils.encodePassword before it is sent. register and
		// registerWithEmail do the same, so all three send the same form for the same input.
		formParams.put("password", AppUtils.encodePassword(userpass));
		JSONObject obj = null;
		try {
			String responseText = execute(formParams);
			obj = new JSONObject(responseText);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return obj;
	}
	/**
	 * 绑定用户手机号码
	 * @param userauth
	 * @param uuid
	 * @param code
	 * @param mobile
	 */
	public JSONObject bindMobile(String userauth,String uuid,String code,String mobile) {
		Uri.Builder builder = buildUrl("mobile", "member", "bindmobile");
		formParams.newRequest(builder);
		formParams.put("userauth", userauth);
		// String.valueOf on a String returns it unchanged; a null code would be sent as the text
		// null.
		formParams.put("reg_mobile_code", String.valueOf(code));
		// The mobileuserkey must match the one used with sendSmsCode for the same number, since
		// both send the key under this name.
		formParams.put("mobileuserkey", uuid);
		formParams.put("mobilenumber", mobile);
		JSONObject obj = null;
		try {
			String responseText = execute(formParams);
			obj = new JSONObject(responseText);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return obj;
	}
	
	
	// 第三方登录
	public JSONObject thirdPartyLogin(String username,String birthday,String truename,String sex,String avatar) {
		// truename goes out as name, and all five fields are sent whether or not they are empty.
		Uri.Builder builder = buildUrl("mobile", "member", "thirdparty");
		formParams.newRequest(builder);
		formParams.put("username", username);
		formParams.put("birthday", birthday);
		formParams.put("name", truename);
		formParams.put("sex", sex);
		formParams.put("avatar",avatar);
		
		JSONObject obj = null;
		try {
			String responseText = execute(formParams);
			obj = new JSONObject(responseText);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return obj;
	}

	/**
	 * 用户注册
	 * 
	 * @param uuid 手机标识符
	 * @param username 用户名
	 * @param email 邮箱
	 * @param password 密码
	 * @param regCode 注册码
	 * @param phoneNum 手机号码
	 */
	public JSONObject register(String uuid, String username, String email, String password,String regCode, String phoneNum) {
		// Uses the same member register action as registerWithEmail, adding reg_mobile_code,
		// mobileuserkey and mobile.
		Uri.Builder builder = buildUrl("mobile", "member", "register");
		formParams.newRequest(builder);
		formParams.put("username", username);
		formParams.put("email", email);
		formParams.put("password", AppUtils.encodePassword(password));
		formParams.put("reg_mobile_code", String.valueOf(regCode));
		formParams.put("mobileuserkey", uuid);
		formParams.put("mobile", phoneNum);
		JSONObject obj = null;
		try {
			String responseText = execute(formParams);
			obj = new JSONObject(responseText);
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return obj;
	}

	/**
	 * 发送评论（文章、图片新闻、专题等）
	 * 
	 * @param activity
	 * @param topicid
	 *            话题id
	 * @param userauth
	 *            用户身份验证码
	 * @param followid
	 *            跟帖id
	 * @param content
	 *            评论内容
	 * @param isanonymous
	 *            是否匿名评论
	 */
	public boolean postComment(Activity activity, int topicid, String userauth,
			int followid, String content, int isanonymous) {
		// The stored message is overwritten first, so a message left by an earlier failed call is
		// not mistaken for this call's.
		CmsTop.setLastMessage("");
		Uri.Builder builder = buildUrl("mobile", "comment", "comment");
		formParams.newRequest(builder);
		formParams.put("topicid", topicid);
		formParams.put("followid", followid);
		// isanonymous goes out as the anonymous field.
		formParams.put("anonymous", isanonymous);
		formParams.put("content", content);
		formParams.put("userauth", userauth);
		boolean commentResult = false;

		try {
			String responseText = execute(formParams);
			JSONObject msg = new JSONObject(responseText);
			// Returns true only when state is true. Otherwise the server's message is stored
			// through CmsTop.setLastMessage and false is returned.
			if (msg.getBoolean("state")) {
				commentResult = true;
			} else {
				CmsTop.setLastMessage(msg.getString("message"));
			}

		} catch (HostException e) {
			// A host failure also returns false, leaving the stored message as it was set at the
			// start.
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return commentResult;
	}

	// 提交问卷答案
	public SubmitResult submitSurveyAnswer(int contentid, String userauth,
			ArrayList<FormField> fields) {
		// Posts the answers to one survey.
		Uri.Builder builder = buildUrl("mobile", "survey", "answer");
		formParams.newRequest(builder);
		formParams.put("contentid", contentid);
		formParams.put("userauth", userauth);

		// Each field can add up to two parameters, name=value and extraName=extraValue, each only
		// when both parts are non-empty. A field with name q1, value 2, extraName q1x and empty
		// extraValue sends only q1=2.
		int size = fields.size();
		for (int i = 0; i < size; i++) {
			if (!AppUtils.isEmpty(fields.get(i).getName())
					&& !AppUtils.isEmpty(fields.get(i).getValue())) {
				AppUtils.log("Tool.isStringDataNull(filedsParams.get(i).getValue()"
						+ AppUtils.isEmpty(fields.get(i).getValue()));
				formParams.put(fields.get(i).getName(), fields.get(i).getValue());
			}
			if (!AppUtils.isEmpty(fields.get(i).getExtraName())
					&& !AppUtils.isEmpty(fields.get(i).getExtraValue())) {
				formParams.put(fields.get(i).getExtraName(), fields.get(i).getExtraValue());
			}
		}
		// As in submitActivity, the state is left to SubmitResult.
		SubmitResult result = null;
		try {
			String responseText = execute(formParams);
			JSONObject jsonObj = new JSONObject(responseText);
			result = new SubmitResult(jsonObj);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return result;
	}

	// 找回密码
	public SubmitResult findPassword(String username, String email) {
		// Sends username and email; the outcome is read by SubmitResult.
		Uri.Builder builder = buildUrl("mobile", "member", "getpassword");
		formParams.newRequest(builder);
		formParams.put("username", username);
		formParams.put("email", email);
		SubmitResult result = null;
		try {
			String responseText = execute(formParams);
			JSONObject jsonObj = new JSONObject(responseText);
			result = new SubmitResult(jsonObj);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return result;
	}

	/**
	 * 获取天气
	 * 
	 * @param activity
	 */
	public ArrayList<WeatherItem> getWeatherIndex(Activity activity) {
		// Asks for the weather index list.
		Uri.Builder builder = buildUrl("mobile", "weather", "index");
		urlParams.newRequest(builder);
		ArrayList<WeatherItem> list = new ArrayList<WeatherItem>();
		try {
			String responseText = execute(urlParams);
			// The raw reply is stored before it is parsed or its state checked, unlike getWeather,
			// which stores only successful replies.
			AppUtils.saveWeatherIndex(activity, responseText);

			JSONObject jsonObj = new JSONObject(responseText);
			if (jsonObj.getBoolean("state")) {

				JSONArray dataList = jsonObj.getJSONArray("data");

				// Every entry becomes a WeatherItem, and a false state returns null instead of a
				// list.
				int len = dataList.length();
				for (int i = 0; i < len; i++) {
					WeatherItem weameritem = new WeatherItem(
							dataList.getJSONObject(i));
					list.add(weameritem);

				}
			} else {
				return null;
			}
		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	// 获取专题首页列表
	public List<ContentItem> getSpecialIndex(Activity activity, int page,
			String time) {
		// Asks for one page of the special-topic index.
		Uri.Builder builder = buildUrl("mobile", "special", "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		// Paging state is keyed by -5 and app:special and is saved back under the same pair.
		ListPagingState paging = AppUtils.getPagingState(activity,
				-5, "app:special");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String time0 = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");
			// On page 1 the time marker and firstMore are set whatever the state, and the raw
			// reply is stored only on success.
			if (page == 1) {
				paging.setTime(time0);
				if (state) {
					AppUtils.saveString(activity, responseText, "first_page_special_info");
				}
				paging.setFirstMore(jsonObj.getBoolean("more"));
			}
			if (state) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// Each NewsItem gets this reply's time and classid 0.
					list.add(new NewsItem(dataList.getJSONObject(i), time0, 0));
				}

				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}
				paging.setMore(jsonObj.getBoolean("more"));
				CacheDatabase.savePagingState(activity,
						-5, paging,
						"app:special");
			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取组图列表
	 * 
	 * @param activity
	 * @param page
	 * @param time
	 */
	public List<PicNewsItem> getPictureGroupList(Activity activity, int page,
			String time, int classid) {
		// Asks for one page of picture groups, optionally limited to one class, keeping a separate
		// cache per class.
		Uri.Builder builder = buildUrl("mobile", "picture", "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		if (classid != -1) {
			urlParams.put("classifyid", classid);
		}
		List<PicNewsItem> list = new ArrayList<PicNewsItem>();// 返回值
		// State is read from the classid and app:picture slot and saved below under
		// last_request_group_pic_time followed by the classid.
		ListPagingState paging = AppUtils.getPagingState(activity, classid,
				"app:picture");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			if (page == 1) {
				paging.setTime(newTime);
				if (jsonObj.getBoolean("state")) {
				
					// The classid is appended to the key: classid 4 gives first_page_group_info4,
					// and -1 gives first_page_group_info-1.
					AppUtils.saveString(activity, responseText, "first_page_group_info" + classid);
				}
			} else {
				// Later pages take the time saved with the previous request for the same classid,
				// so the marker stays at page 1's value.
				ListPagingState paging1 = AppUtils.getPagingState(
						activity,
						"last_request_group_pic_time" + classid);
				paging.setTime(paging1.getTime());
			}

			if (jsonObj.getBoolean("state")) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// Items get the reply's time only; the classid is not passed to PicNewsItem
					// here.
					list.add(new PicNewsItem(dataList.getJSONObject(i), newTime));
				}

				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}
				paging.setMore(jsonObj.getBoolean("more"));
				AppUtils.savePagingState(
						activity,
						paging,
						"last_request_group_pic_time" + classid);
			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	// 邮件注册
	public JSONObject registerWithEmail(String username, String email,
			String password) {
		// Same action as register, without the SMS fields.
		Uri.Builder builder = buildUrl("mobile", "member", "register");
		formParams.newRequest(builder);
		formParams.put("username", username);
		formParams.put("email", email);
		formParams.put("password", AppUtils.encodePassword(password));
		JSONObject obj = null;
		try {
			String responseText = execute(formParams);
			obj = new JSONObject(responseText);
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return obj;
	}

	// 意见反馈
	public SubmitResult submitFeedback(String userauth, String content,
			String email, String app_version) {
		// Posts user feedback with the app and system versions attached.
		SubmitResult result = null;
		Uri.Builder builder = buildUrl("mobile", "index", "feedback");
		formParams.newRequest(builder);
		formParams.put("userauth", userauth);
		formParams.put("content", content);
		formParams.put("email", email);
		// app_version is taken from AppUtils.getVersionName on appContext.
		formParams.put("app_version", AppUtils.getVersionName(appContext));
		// The release string follows Android with no separator.
		formParams.put("system_version", "Android" + Build.VERSION.RELEASE);

		try {
			String responseText = execute(formParams);
			JSONObject jsonObj = new JSONObject(responseText);
			result = new SubmitResult(jsonObj);

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return result;
	}

	// 获取EVENT
	public EventLiveContent getEventLive(int id) {
		// Detail pattern of getArticle, on the eventlive controller.
		Uri.Builder builder = buildUrl("mobile", "eventlive", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", id);
		EventLiveContent eventLive = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);

			if (jsonObj.getBoolean("state")) {
				eventLive = new EventLiveContent(jsonObj.getJSONObject("data"));
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return eventLive;
	}

	// 获取链接内容
	public LinkContent getLink(int id) {
		// Detail pattern of getArticle, on the link controller.
		Uri.Builder builder = buildUrl("mobile", "link", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", id);
		LinkContent link = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);

			if (jsonObj.getBoolean("state")) {
				link = new LinkContent(jsonObj.getJSONObject("data"));
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return link;
	}

	// 获取微博评论
	public WeiboComments getWeiboComments(String id, String lastid,
			String lasttime) {
		// lastid and lasttime are sent as given with the weibo id to select which comments come
		// back.
		Uri.Builder builder = buildUrl("mobile", "weibo", "comments");
		urlParams.newRequest(builder);
		urlParams.put("id", id);
		urlParams.put("lastid", lastid);
		urlParams.put("lasttime", lasttime);
		WeiboComments comments = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);

			if (jsonObj.getBoolean("state")) {
				// WeiboComments gets the whole reply, not only data.
				comments = new WeiboComments(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return comments;
	}

	// 获取直播列表
	public List<ContentItem> getLiveList(Activity activity, int page,
			String time) {
		// Asks for one page of live items.
		Uri.Builder builder = buildUrl("mobile", "live", "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		// Paging state is keyed by -7 and app:live and is saved back under the same pair.
		ListPagingState paging = AppUtils.getPagingState(activity, -7, "app:live");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String time0 = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");
			if (page == 1) {
				paging.setTime(time0);
				// On page 1 the raw reply is stored under first_page_live_info only when state is
				// true, while the time marker and firstMore are set either way.
				if (state) {
					AppUtils.saveString(activity, responseText, "first_page_live_info");
				}
				paging.setFirstMore(jsonObj.getBoolean("more"));
			}
			if (state) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					list.add(new LiveItem(dataList.getJSONObject(i), time0));
				}

				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}
				paging.setMore(jsonObj.getBoolean("more"));
				CacheDatabase.savePagingState(activity, -7, paging, "app:live");
			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	// 获取分类专题列表
	public List<ContentItem> getSpecialListByClass(Activity activity,
			int page, String time, int classid) {
		// Asks for one page of special topics in one class.
		Uri.Builder builder = buildUrl("mobile", "special", "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		// -1 leaves classifyid out, but it is still the paging key below.
		if (classid != -1) {
			urlParams.put("classifyid", classid + "");
		}
		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		ListPagingState paging = AppUtils.getPagingState(activity, classid,
				"app:special");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");

			if (page == 1) {
				paging.setTime(newTime);
				paging.setFirstMore(jsonObj.getBoolean("more"));
			}

			if (state) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// Each NewsItem gets this reply's time and the classid.
					list.add(new NewsItem(dataList.getJSONObject(i), newTime,
							classid));
				}

				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}
				paging.setMore(jsonObj.getBoolean("more"));
				CacheDatabase.savePagingState(activity, classid, paging, "app:special");
			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 用户注册发送短信验证码
	 * 
	 * @param uuid
	 *            手机标识
	 * @param phoneNum
	 *            手机号码
	 */
	public JSONObject sendSmsCode(String uuid, String phoneNum) {
		// Asks the server to send a verification code to phoneNum.
		Uri.Builder builder = buildUrl("mobile", "member", "sendmessage");
		formParams.newRequest(builder);
		formParams.put("mobileuserkey", uuid);
		formParams.put("mobilenumber", phoneNum);
		JSONObject obj = null;
		try {
			String responseText = execute(formParams);
			// The raw reply is returned for the caller to check. Only malformed JSON throws.
			obj = new JSONObject(responseText);
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return obj;
	}

	// 获取图片内容
	public PictureContent getPicture(int id) {
		// Detail pattern of getArticle, on the picture controller.
		Uri.Builder builder = buildUrl("mobile", "picture", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", id);
		PictureContent picture = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);

			if (jsonObj.getBoolean("state")) {
				picture = new PictureContent(jsonObj.getJSONObject("data"));
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return picture;
	}

	// 获取微博列表
	public WeiboList getWeiboList(String lastid, String lasttime) {
		// lastid and lasttime are sent as given to select which entries come back.
		Uri.Builder builder = buildUrl("mobile", "weibo", "index");
		urlParams.newRequest(builder);
		urlParams.put("lastid", lastid);
		urlParams.put("lasttime", lasttime);
		WeiboList weiboList = null;
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);

			if (jsonObj.getBoolean("state")) {
				// WeiboList gets the whole reply, not only data.
				weiboList = new WeiboList(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (Exception e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return weiboList;
	}

	/**
	 * 支持评论
	 * 
	 * @param activity
	 * @param commentid
	 * @param userauth
	 */
	public CommentSupport supportComment(Activity activity, int commentid,
			String userauth) {
		// The stored message is overwritten first, as in postComment.
		CmsTop.setLastMessage("");
		Uri.Builder builder = buildUrl("mobile", "comment", "support");
		formParams.newRequest(builder);
		formParams.put("commentid", commentid);
		formParams.put("userauth", userauth);
		CommentSupport commentResult = null;
		try {
			String responseText = execute(formParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				commentResult = new CommentSupport(jsonObj);
				// setState is reached only when state is true, so a returned object always has
				// state true. A refusal returns null with the server's message stored in CmsTop.
				commentResult.setState(msg.getBoolean("state"));
			} else {
				CmsTop.setLastMessage(msg.getString("message"));
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return commentResult;
	}

	// 获取投票调查列表（category: 0为调查，1为投票）
	public List<ContentItem> getSurveyOrVoteList(Activity activity, int page,
			String time, int category) {
		Uri.Builder builder = null;
		// category 0 selects the survey controller and 1 selects vote. The same number picks the
		// first-page cache key and the paging slot below.
		switch (category) {
		case 0:
			builder = buildUrl("mobile", "survey", "index");
			break;
		case 1:
			builder = buildUrl("mobile", "vote", "index");
			break;
		}
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		List<ContentItem> list = new ArrayList<ContentItem>();// 返回值
		// The paging state is looked up by category through AppUtils.
		ListPagingState paging = AppUtils.getSurveyOrVotePagingState(activity,
				category);
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");

			if (page == 1) {
				paging.setTime(newTime);
				// Unlike the other lists, firstMore is set on page 1 only when state is true.
				if (state) {
					switch (category) {
					case 0:
						AppUtils.saveString(activity, responseText, "first_page_survey_info");
						break;
					case 1:
						AppUtils.saveString(activity, responseText, "first_page_vote_info");
						break;
					}
					paging.setFirstMore(jsonObj.getBoolean("more"));
				}
			}

			if (state) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				// 解析数据
				for (int i = 0; i < len; i++) {
					// Items get the reply's time but no classid.
					list.add(new CmsTopItem(dataList.getJSONObject(i), newTime));
				}

				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}
				paging.setMore(jsonObj.getBoolean("more"));
				// Paging is saved under -3 with app:survey or -2 with app:vote, matching the
				// category.
				switch (category) {
				case 0:
					CacheDatabase.savePagingState(activity,
							-3, paging,
							"app:survey");
					break;
				case 1:
					CacheDatabase.savePagingState(activity,
							-2, paging,
							"app:vote");
					break;
				}

			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	// 获取专题内容
	public SpecialContent getSpecialContent(int contentid) {
		// Detail pattern of getArticle, on the special controller.
		Uri.Builder builder = buildUrl("mobile", "special", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		SpecialContent content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new SpecialContent(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;

	}

	/**
	 * 举报评论
	 * 
	 * @param activity
	 * @param commentid
	 * @param userauth
	 */
	public CommentSupport reportComment(Activity activity, int commentid,
			String userauth) {
		// Same flow as supportComment, against the report action.
		CmsTop.setLastMessage("");
		Uri.Builder builder = buildUrl("mobile", "comment", "report");
		formParams.newRequest(builder);
		formParams.put("commentid", commentid);
		formParams.put("userauth", userauth);

		CommentSupport commentResult = null;

		try {
			String responseText = execute(formParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				commentResult = new CommentSupport(jsonObj);
				// As in supportComment, a returned object always has state true, and a refusal
				// returns null with the message stored.
				commentResult.setState(msg.getBoolean("state"));
			} else {
				CmsTop.setLastMessage(msg.getString("message"));
			}

		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return commentResult;
	}

	/**
	 * 获取视频列表
	 * 
	 * @param activity
	 * @param page
	 * @param time
	 * @param classid
	 */
	public List<ContentItem> getVideoList(Activity activity, int page,
			String time, int classid) {
		// Asks for one page of videos, optionally limited to one class.
		Uri.Builder builder = buildUrl("mobile", "video", "index");
		urlParams.newRequest(builder);
		urlParams.put("page", page);
		urlParams.put("time", time);
		// -1 leaves classifyid out, but it is still the paging key below.
		if (classid != -1) {
			urlParams.put("classifyid", classid + "");
		}
		List<ContentItem> list = new ArrayList<ContentItem>();
		ListPagingState paging = AppUtils.getPagingState(activity, classid,
				"app:video");
		try {
			String responseText = execute(urlParams);
			JSONObject jsonObj = new JSONObject(responseText);
			String newTime = jsonObj.getString("time");
			Boolean state = jsonObj.getBoolean("state");
			// Only page 1 sets the time marker and firstMore; every page updates page and more.
			if (page == 1) {
				paging.setTime(newTime);
				paging.setFirstMore(jsonObj.getBoolean("more"));
			}

			if (state) {
				JSONArray dataList = jsonObj.getJSONArray("data");
				int len = dataList.length();
				for (int i = 0; i < len; i++) {
					// Each VideoItem gets this reply's time and the classid.
					list.add(new VideoItem(dataList.getJSONObject(i), newTime,
							classid));
				}

				// Same page rule as getNewsList: an empty page stores page - 1, so the next
				// request repeats the page number.
				if (list.size() > 0) {
					paging.setPage(page);
				} else {
					paging.setPage(page - 1);
				}
				paging.setMore(jsonObj.getBoolean("more"));

				CacheDatabase.savePagingState(activity, classid, paging, "app:video");

			} else {
				return null;
			}

		} catch (HostException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return list;
	}

	/**
	 * 获取直播
	 * 
	 * @param contentid
	 */
	public LiveContent getLiveContent(int contentid) {
		// Detail pattern of getArticle, on the live controller.
		Uri.Builder builder = buildUrl("mobile", "live", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		LiveContent content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new LiveContent(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;
	}

	/**
	 * 获取视频
	 * 
	 * @param contentid
	 */
	public VideoContent getVideoContent(int contentid) {
		// Detail pattern of getArticle, on the video controller.
		Uri.Builder builder = buildUrl("mobile", "video", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		VideoContent content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new VideoContent(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;
	}

	/**
	 * 获取活动报名资料Tipinfo  活动提示
	 * 
	 * @param contentid
	 */
	public ActivitySignup getSignup(int contentid) {
		// Detail pattern of getArticle, on the activity signup action.
		Uri.Builder builder = buildUrl("mobile", "activity", "signup");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		ActivitySignup content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new ActivitySignup(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;

	}

	/**
	 * 获取活动详细资料
	 * 
	 * @param contentid
	 */
	public ActivityContent getActivityContent(int contentid) {
		// Detail pattern of getArticle, on the activity content action.
		Uri.Builder builder = buildUrl("mobile", "activity", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		ActivityContent content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new ActivityContent(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;

	}

	/**
	 * 获取投票详细资料
	 * 
	 * @param contentid
	 */
	public VoteContent getVoteContent(int contentid) {
		// Detail pattern of getArticle, on the vote content action.
		Uri.Builder builder = buildUrl("mobile", "vote", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		VoteContent content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new VoteContent(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;

	}

	/**
	 * 获取投票验证码
	 * 
	 * @param contentid
	 */
	public VoteSeccode getVoteSeccode(int contentid) {
		// Detail pattern of getArticle, on the vote_seccode action.
		Uri.Builder builder = buildUrl("mobile", "vote", "vote_seccode");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		VoteSeccode content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new VoteSeccode(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;

	}

	/**
	 * 获取调查详细资料
	 * 
	 * @param contentid
	 */
	public SurveyContent getSurveyContent(int contentid) {
		// Detail pattern of getArticle, on the survey content action.
		Uri.Builder builder = buildUrl("mobile", "survey", "content");
		urlParams.newRequest(builder);
		urlParams.put("contentid", contentid);
		SurveyContent content = null;
		try {
			String responseText = execute(urlParams);
			JSONObject msg = new JSONObject(responseText);
			if (msg.getBoolean("state")) {
				JSONObject jsonObj = msg.getJSONObject("data");
				content = new SurveyContent(jsonObj);
			}
		} catch (HostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		} catch (DataException e) {
			throw new ApiException(appContext.getString(R.string.wrong_data_type));
		}
		return content;

	}

}
