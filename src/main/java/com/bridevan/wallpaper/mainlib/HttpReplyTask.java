package com.bridevan.wallpaper.mainlib;

/**
 * Hands an HttpUtil reply to its listener on the main thread: a fetch's text to onNotify, an
 * upload's link and status to onNotifyPair.
 */
class HttpReplyTask implements Runnable {
	private final EventListener listener;
	private final String text;
	private final String detail;
	private final boolean pair;

	HttpReplyTask(EventListener listener, String text) {
		this.listener = listener;
		this.text = text;
		this.detail = null;
		this.pair = false;
	}

	HttpReplyTask(EventListener listener, String text, String detail) {
		this.listener = listener;
		this.text = text;
		this.detail = detail;
		this.pair = true;
	}

	@Override
	public void run() {
		if (pair)
			listener.onNotifyPair(text, detail);
		else
			listener.onNotify(text);
	}
}
