/*
 * Receives the answer to a link lookup and passes itself to the activity's UI thread. run then
 * either opens the long link or finishes the activity.
 */
package com.bridevan.wallpaper.mainlib.activity;

import com.bridevan.wallpaper.mainlib.EventListener;

/**
 * Gets the long link behind a received short link and lets the activity handle it on the UI
 * thread. Without an answer the activity just closes.
 */
public class ReceivedFileCallback extends EventListener implements Runnable {
	final DesignManageActivity activity;
	private String link;

	ReceivedFileCallback(DesignManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(String longLink) {
		// A null answer, or one containing "Error:", counts as no link; any other answer has its
		// whitespace trimmed.
		link = longLink == null || longLink.contains("Error:") ? null : longLink.trim();
		// Posting to the UI thread keeps finish and handleUriString there, whichever thread calls
		// onNotify.
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		if (link == null)
			activity.finish();
		else
			activity.handleUriString(link);
	}
}
