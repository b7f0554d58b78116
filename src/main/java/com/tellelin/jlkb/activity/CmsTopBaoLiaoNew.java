/*
 * Sends a news tip. A click on submit reads the five text fields and posts them through the shared
 * API client in the background. The server's message, or an error text, then goes into the result
 * view under the form.
 */
package com.tellelin.jlkb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellelin.jlkb.R;
import com.tellelin.jlkb.model.SubmitResult;
import com.tellelin.jlkb.util.AsyncLoad;
import com.tellelin.jlkb.util.NavUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The news tip form: sends the tip and shows the server's answer.
 */
public class CmsTopBaoLiaoNew extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NavUtils.applyTitle(this);
		setContentView(R.layout.cmstop_baoliao);
		findViewById(R.id.baoliao_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private String field(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	private void submit() {
		// The fields are read at click time on the main thread. The finals carry these values into
		// the background load, so edits made afterwards don't change what is sent.
		final String title = field(R.id.baoliao_title), content = field(R.id.baoliao_content),
				name = field(R.id.baoliao_name), phone = field(R.id.baoliao_phone), email = field(R.id.baoliao_email);
		final TextView answer = (TextView) findViewById(R.id.baoliao_result);
		new AsyncLoad<SubmitResult>() {
			@Override
			protected SubmitResult load() {
				// No files are attached: the attachment list passed here is always empty.
				return CmsTop.getApiClient().submitBaoliao(title, content, name, phone, email,
						new ArrayList<File>(), "");
			}

			@Override
			protected void show(SubmitResult result) {
				// null means no answer came back, which is shown as the net_not_response text.
				answer.setText(result == null ? getString(R.string.net_not_response) : result.getMessage());
			}

			@Override
			protected void fail(Activity activity, String message) {
				answer.setText(message);
			}
		}.start(this);
	}
}
