/*
 * Shows the text of the "content" extra in a padded view, with any web addresses in it turned into
 * clickable links.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import com.tellelin.jlkb.util.NavUtils;

/**
 * Shows the link it is given as "content".
 */
public class CmsTopLinkErWeiMa extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		TextView link = new TextView(this);
		// setPadding takes pixels, so this margin does not scale with screen density.
		link.setPadding(24, 24, 24, 24);
		link.setText(getIntent().getStringExtra("content"));
		Linkify.addLinks(link, Linkify.WEB_URLS);
		setContentView(link);
	}
}
