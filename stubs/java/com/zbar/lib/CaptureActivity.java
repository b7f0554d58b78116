package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tellelin.jlkb.R;

/**
 * Stand-in for the camera QR scanner library's scan screen: a device can't be had here, so it opens
 * and says that it is a stand-in; it scans nothing.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.capture_standin);
		setContentView(text);
	}
}
