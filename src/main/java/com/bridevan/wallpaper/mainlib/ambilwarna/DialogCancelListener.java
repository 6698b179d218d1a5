/*
 * Routes the dialog's cancel event to the listener's onCancel, just as the cancel button does.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.content.DialogInterface;

/**
 * Back or a touch outside the dialog counts as cancel.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * The dialog whose listener is told about the cancel.
	 */
	final AmbilWarnaDialog dialog;

	DialogCancelListener(AmbilWarnaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		dialog.listener.onCancel(dialog);
	}
}
