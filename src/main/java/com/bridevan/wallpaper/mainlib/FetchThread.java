package com.bridevan.wallpaper.mainlib;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpUtil.fetch: GETs the url and hands the reply text to the listener on the main thread.
 */
class FetchThread extends Thread {
	private final String url;
	private final EventListener listener;

	FetchThread(String url, EventListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {
		String body = null;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			try {
				body = HttpUtil.readReply(c);
			} finally {
				c.disconnect();
			}
		} catch (IOException e) {
			AppUtils.logError("fetch failed: " + url + " " + e);
		}
		HttpUtil.deliver(new HttpReplyTask(listener, body));
	}
}
