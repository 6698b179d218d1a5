/*
 * Forwards the URL to the wrapped callback only when both values are present and code is exactly
 * the string 200. Anything else, such as code 201 or a null URL, is logged, and the callback is
 * never called.
 */
package com.bridevan.wallpaper.mainlib.activity;

import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.EventListener;

class FacebookUploadCallback extends EventListener {
	final FacebookActivity activity;
	private final EventListener callback;

	FacebookUploadCallback(final FacebookActivity activity, final EventListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onNotifyPair(String url, String code) {
		if (url != null && code != null && code.compareTo("200") == 0) {
			callback.onNotify(url);
		} else {
			AppUtils.logError("AnonUpload failed: " + url + " " + code);
		}
	}
}
