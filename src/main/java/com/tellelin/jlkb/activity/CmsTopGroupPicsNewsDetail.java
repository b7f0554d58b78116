/*
 * Shows one picture from the list held by PullToRefreshSampleActivity, with its title and its
 * thumb loaded over the default picture placeholder.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.model.PicNewsItem;
import com.tellelin.jlkb.picture.pull.PullToRefreshSampleActivity;
import com.tellelin.jlkb.util.AppUtils;

/**
 * The picture clicked in a picture list (its position is the "contentid" extra), with its title.
 */
public class CmsTopGroupPicsNewsDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmstop_pics_detail);
		// The "contentid" extra is a position, not an id. It defaults to 0 and must lie within
		// that list, so the list has to be filled before this screen opens.
		PicNewsItem item = PullToRefreshSampleActivity.getItems().get(getIntent().getIntExtra("contentid", 0));
		((TextView) findViewById(R.id.pics_title)).setText(item.getTitle());
		AppUtils.loadImage(AppUtils.getImageLoader(), item.getThumb(), (ImageView) findViewById(R.id.pics_image),
				AppUtils.getDisplayOptions(R.drawable.weibo_default_pic), true);
	}
}
