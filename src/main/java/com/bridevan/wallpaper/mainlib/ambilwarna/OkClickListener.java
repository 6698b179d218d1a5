/*
 * Hands the dialog's current colour to the listener when OK is pressed.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.content.DialogInterface;

/**
 * The OK button hands the picked colour to the listener.
 */
class OkClickListener implements DialogInterface.OnClickListener {
	final AmbilWarnaDialog dialog;

	OkClickListener(AmbilWarnaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.listener.onOk(dialog, dialog.getColor());
	}
}
