/*
 * A dialog button handler that only finishes DesignManageActivity, so nothing received is saved.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.DialogInterface;

/**
 * The user keeps the current design: the received one is dropped.
 */
class ReceivedDialogCancelListener implements DialogInterface.OnClickListener {
	final DesignManageActivity activity;

	ReceivedDialogCancelListener(DesignManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
