/*
 * Starts the app. It sizes thumbnails from the screen width, creates the shared API client and
 * sets up the image loader. It then builds channel tabs from the stored subscribed news channels
 * and fills the app grid from the server. The channels button opens the channel manager for a
 * result, and a RESULT_OK result restarts this screen so the tabs are read again from the
 * database. Other screens reach the client through getApiClient, so this onCreate has to run
 * before they load anything.
 */
package com.tellelin.jlkb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tellelin.jlkb.R;
import com.tellelin.jlkb.adapter.AppGridAdapter;
import com.tellelin.jlkb.adapter.TabPagerAdapter;
import com.tellelin.jlkb.api.ApiClient;
import com.tellelin.jlkb.db.CacheDatabase;
import com.tellelin.jlkb.model.AppItem;
import com.tellelin.jlkb.model.ChannelInfo;
import com.tellelin.jlkb.util.AsyncLoad;

import java.util.ArrayList;

/**
 * The start: the app grid from the server, and the tabs of the subscribed news channels.
 */
public class CmsTop extends FragmentActivity {
	/**
	 * Request code of the channel manager, matched again in onActivityResult.
	 */
	private static final int CHANNELS = 1;
	/**
	 * Static, so it stays 0 until the first onCreate, and each onCreate sets it again.
	 */
	private static int thumbSize;
	private static String lastMessage = "";

	public static ApiClient getApiClient() {
		return ApiClient.getInstance();
	}

	/** The size the server scales thumbnails to. */
	public static int getThumbSize() {
		return thumbSize;
	}

	/** Keeps the server's last message. */
	public static void setLastMessage(String message) {
		lastMessage = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cmstop);
		// A third of the screen width: a screen 1080 pixels wide gives 360.
		thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
		// Has to come before the grid load below, which fetches through getApiClient.
		ApiClient.createInstance(getApplicationContext(), false, null);
		// The image loader is a process-wide singleton, so this check keeps a restart of this
		// screen from initialising it a second time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		findViewById(R.id.btn_channels).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(CmsTop.this, CmsTopChannels.class), CHANNELS);
			}
		});
		ArrayList<ChannelInfo> channels = CacheDatabase.getChannels(this, "news", 1);
		// The tabs' title strip asks for the first title: no tabs without a channel.
		if (!channels.isEmpty()) {
			((ViewPager) findViewById(R.id.channel_pager)).setAdapter(new TabPagerAdapter(
					getSupportFragmentManager(), this, channels));
		}
		new AsyncLoad<ArrayList<AppItem>>() {
			@Override
			protected ArrayList<AppItem> load() {
				return getApiClient().getAppIndex(CmsTop.this);
			}

			@Override
			protected void show(ArrayList<AppItem> apps) {
				// With null the grid keeps no adapter and stays empty.
				if (apps != null) {
					((GridView) findViewById(R.id.app_grid)).setAdapter(new AppGridAdapter(apps, CmsTop.this, true));
				}
			}
		}.start(this);
	}

	/** A change of channels starts the screen anew, with tabs that follow it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any move in the channel manager sets RESULT_OK. Leaving it without a move gives the
		// default RESULT_CANCELED, which keeps this screen as it is.
		if (requestCode == CHANNELS && resultCode == RESULT_OK) {
			// Finishing before starting again with the same intent leaves one instance, rebuilt
			// from onCreate.
			finish();
			startActivity(getIntent());
		}
	}
}
