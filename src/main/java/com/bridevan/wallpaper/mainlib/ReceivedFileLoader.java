package com.bridevan.wallpaper.mainlib;

import com.bridevan.wallpaper.mainlib.activity.ReceivedFileCallback;

/**
 * Turns the id of a short link back into the long link it stands for, through the link
 * shortener's lookup, and hands that link (or null) to the callback.
 */
public class ReceivedFileLoader {

	public static void load(String fileId, ReceivedFileCallback callback) {
		HttpUtil.fetch("http://is.gd/forward.php?format=simple&shorturl=" + fileId, callback);
	}
}
