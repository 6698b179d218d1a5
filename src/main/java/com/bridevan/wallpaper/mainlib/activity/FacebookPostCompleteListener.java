/*
 * Converts each completion call into the (postId, errorMessage) pair its callback expects. An
 * error supplies its localized message, or <unknown> when that is null, and postId stays null.
 * Without an error, postId comes from result's post_id, and both are null when result is null or
 * lacks it.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.os.Bundle;

import com.facebook.widget.by;
import com.facebook.z;
import com.bridevan.wallpaper.mainlib.EventListener;

class FacebookPostCompleteListener implements by {
	final FacebookActivity activity;
	private final EventListener callback;

	FacebookPostCompleteListener(final FacebookActivity activity, final EventListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void a(Bundle result, z error) {
		String postId = null;
		String errorMessage = null;
		if (error != null) {
			errorMessage = error.getLocalizedMessage();
			if (errorMessage == null) {
				errorMessage = "<unknown>";
			}
		} else {
			if (result != null) {
				postId = result.getString("post_id");
			}
		}
		callback.onNotifyPair(postId, errorMessage);
	}
}
