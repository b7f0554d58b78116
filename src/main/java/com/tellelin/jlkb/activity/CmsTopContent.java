/*
 * Shows one content item. It marks the item read in the database, picks the API call by the "type"
 * extra, loads the detail in the background, then fills in the title and text. For a video that
 * came with a CmsTopItem, it also attaches a list of the videos of that item's category.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.adapter.VideoListAdapter2;
import com.tellelin.jlkb.api.ApiClient;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.CmsTopItem;
import com.tellelin.jlkb.model.ContentItem;
import com.tellelin.jlkb.model.DetailContent;
import com.tellelin.jlkb.util.AsyncLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * The content screen: the detail of an item, fetched by its type (the "type" extra), with its
 * title and text; a video also lists the other videos of its category.
 */
public class CmsTopContent extends Activity {
	/**
	 * Type codes carried in the "type" extra; fetch maps each one to its API call.
	 */
	public static final int ARTICLE = 1, PICTURE = 2, LINK = 3, VIDEO = 4, ACTIVITY = 5, VOTE = 6,
			SURVEY = 7, SPECIAL = 10, LIVE = 11, EVENT_LIVE = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmstop_content);
		// Without the extra the id is 0, which is still marked read and fetched.
		final int contentId = getIntent().getIntExtra("contentid", 0);
		final int type = getIntent().getIntExtra("type", ARTICLE);
		// Marked before the load, so the item counts as read even when the fetch fails.
		CacheDatabase.markRead(this, contentId);
		new AsyncLoad<DetailContent>() {
			@Override
			protected DetailContent load() {
				return fetch(CmsTop.getApiClient(), type, contentId);
			}

			@Override
			protected void show(DetailContent detail) {
				TextView title = (TextView) findViewById(R.id.content_title);
				if (detail == null) {
					// Covers both a failed fetch and a type code that fetch doesn't know.
					title.setText(R.string.no_content);
				} else {
					title.setText(detail.getTitle());
					((TextView) findViewById(R.id.content_text)).setText(detail.getText());
				}
			}
		}.start(this);
		Object item = getIntent().getSerializableExtra("mCmsTopItemBase");
		if (type == VIDEO && item instanceof CmsTopItem) {
			// Starts empty and is filled through the adapter.
			List<ContentItem> videos = new ArrayList<ContentItem>();
			new VideoListAdapter2(this, videos, String.valueOf(((CmsTopItem) item).getCatId()))
					.attach(this, (ListView) findViewById(R.id.content_list), videos);
		}
	}

	private static DetailContent fetch(ApiClient api, int type, int id) {
		switch (type) {
		case ARTICLE:
			return api.getArticle(id);
		case PICTURE:
			return api.getPicture(id);
		case LINK:
			return api.getLink(id);
		case VIDEO:
			return api.getVideoContent(id);
		case ACTIVITY:
			return api.getActivityContent(id);
		case VOTE:
			return api.getVoteContent(id);
		case SURVEY:
			return api.getSurveyContent(id);
		case SPECIAL:
			return api.getSpecialContent(id);
		case LIVE:
			return api.getLiveContent(id);
		case EVENT_LIVE:
			return api.getEventLive(id);
		default:
			// Any other code, such as 8 or 0, loads nothing and ends in the no_content title.
			return null;
		}
	}
}
