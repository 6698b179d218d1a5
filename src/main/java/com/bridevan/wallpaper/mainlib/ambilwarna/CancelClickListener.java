/*
 * Forwards a press of the cancel button to the dialog's listener as onCancel.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.content.DialogInterface;

/**
 * The cancel button tells the listener that no colour was picked.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final AmbilWarnaDialog dialog;

	CancelClickListener(AmbilWarnaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.listener.onCancel(dialog);
	}
}
