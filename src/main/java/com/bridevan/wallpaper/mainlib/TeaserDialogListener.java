package com.bridevan.wallpaper.mainlib;

import android.content.DialogInterface;

import com.bridevan.common.callback.CompletionCallback;

/**
 * The Facebook teaser dialog's buttons: OK reports true to the callback; cancel, like back,
 * cancels the dialog, which reports false.
 */
class TeaserDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	private final CompletionCallback callback;

	TeaserDialogListener(CompletionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
			callback.onComplete(true);
		else
			dialog.cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		callback.onComplete(false);
	}
}
