package com.tellelin.jlkb.util;

import android.app.Activity;

import com.tellelin.jlkb.exception.ApiException;

/**
 * Work done off the main thread whose result the main thread then shows. An API call that fails
 * shows its message instead.
 */
public abstract class AsyncLoad<T> {

	/** Runs off the main thread. */
	protected abstract T load();

	/** Runs on the main thread with what load returned. */
	protected abstract void show(T result);

	protected void fail(Activity activity, String message) {
		AppUtils.showToast(activity, message);
	}

	public void start(final Activity activity) {
		new Thread() {
			@Override
			public void run() {
				T result = null;
				String error = null;
				try {
					result = load();
				} catch (ApiException e) {
					error = e.getMessage();
				}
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
		}.start();
	}
}
