/*
 * Runs load on one background thread shared by every instance, then posts to the activity's main
 * thread, where show gets the result or fail gets an ApiException's message. Subclasses supply
 * load and show; ListPager also overrides fail.
 */
package com.tellelin.jlkb.util;

import android.app.Activity;

import com.tellelin.jlkb.exception.ApiException;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Work done off the main thread whose result the main thread then shows. An API call that fails
 * shows its message instead. Loads run one at a time: the API client has one request under way.
 */
public abstract class AsyncLoad<T> {
	/**
	 * Single thread: a second start waits until the first load has returned.
	 */
	private static final Executor SERIAL = Executors.newSingleThreadExecutor();

	/** Runs off the main thread. */
	protected abstract T load();

	/** Runs on the main thread with what load returned. */
	protected abstract void show(T result);

	protected void fail(Activity activity, String message) {
		AppUtils.showToast(activity, message);
	}

	public void start(final Activity activity) {
		SERIAL.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				String error = null;
				try {
					result = load();
				} catch (ApiException e) {
					error = e.getMessage();
				}
				// A null message picks show, so a load that returns null still reaches show.
				final T loaded = result;
				final String message = error;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (message != null) {
							fail(activity, message);
						} else {
							show(loaded);
						}
					}
				});
			}
		});
	}
}
