/*
 * Built with the received data string. On OK it prepares the import, saves the string through the
 * activity and closes the activity, in that order.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.DialogInterface;

import com.bridevan.wallpaper.mainlib.AppUtils;

/**
 * The user accepts the received design: it replaces the current one.
 */
class ReceivedDialogOkListener implements DialogInterface.OnClickListener {
	final DesignManageActivity activity;
	private final String imgData;

	ReceivedDialogOkListener(DesignManageActivity activity, String imgData) {
		this.activity = activity;
		this.imgData = imgData;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.prepareImport(activity);
		// imgData is the string captured when the dialog was built, saved unchanged.
		activity.saveImgData(imgData);
		activity.finish();
	}
}
