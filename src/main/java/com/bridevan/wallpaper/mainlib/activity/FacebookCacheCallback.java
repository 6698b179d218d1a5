/*
 * Stores a result for key in the shared FacebookActivity.shortUrlCache, locking the map for each
 * write, and calls processPendingState afterwards only when refresh was set.
 */
package com.bridevan.wallpaper.mainlib.activity;

import com.bridevan.wallpaper.mainlib.EventListener;

class FacebookCacheCallback extends EventListener {
	final FacebookActivity activity;
	private final String key;
	private final boolean refresh;

	FacebookCacheCallback(final FacebookActivity activity, String key, boolean refresh) {
		this.activity = activity;
		this.key = key;
		this.refresh = refresh;
	}
	
	@Override
	public void onNotify(String str) {
		if (str != null && str.contains("Error:")) {
			str = null;
		}
		// A null result, or any text containing Error:, caches the key itself cut to 1000
		// characters; a 1500-character key stores its first 1000.
		if (str != null) {
			synchronized(FacebookActivity.shortUrlCache) {
				FacebookActivity.shortUrlCache.put(key, str);
			}
		} else {
			synchronized(FacebookActivity.shortUrlCache) {
				int len = key.length();
				FacebookActivity.shortUrlCache.put(key, key.substring(0, len <= 1000 ? len : 1000));
			}
		}
		if (refresh) {
			activity.processPendingState();
		}
	}
}
