/*
 * Reaches the frame through thread.owner, so that owner must hold the frame being updated. When
 * statusView is null, only the thank-you text is hidden.
 */
package com.bridevan.wallpaper.mainlib;

import android.view.View;
import android.widget.TextView;

/**
 * Runs on the UI thread: shows the ad check's message in place of the thank-you text.
 */
class AdMessageRunnable implements Runnable {
	final AdBlockCheckThread thread;
	private final TextView statusView;
	private final int messageId;

	AdMessageRunnable(AdBlockCheckThread thread, TextView statusView, int messageId) {
		this.thread = thread;
		this.statusView = statusView;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		if (statusView != null) {
			// messageId is a string resource id, so setText looks the text up itself.
			statusView.setText(messageId);
			statusView.setVisibility(View.VISIBLE);
		}
		View thanks = thread.owner.frame.findViewById(ViewIds.adViewThankText);
		if (thanks != null) {
			thanks.setVisibility(View.GONE);
		}
	}
}
