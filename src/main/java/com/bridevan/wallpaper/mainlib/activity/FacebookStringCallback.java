/*
 * Stores the received URL as the activity's picture URL, hides the progress display, then resumes
 * publishing, so the URL is in place first.
 */
package com.bridevan.wallpaper.mainlib.activity;

import com.bridevan.wallpaper.mainlib.EventListener;

class FacebookStringCallback extends EventListener {
	final FacebookActivity activity;

	FacebookStringCallback(final FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(String urlString) {
		activity.setPictureUrl(urlString);
		activity.hideProgress();
		activity.continuePublish();
	}
}
