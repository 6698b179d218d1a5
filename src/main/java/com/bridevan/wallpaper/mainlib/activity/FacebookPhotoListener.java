package com.bridevan.wallpaper.mainlib.activity;

import com.facebook.widget.am;
import com.facebook.widget.az;
import com.facebook.widget.bf;

class FacebookPhotoListener implements az {
	final FacebookActivity activity;
	private final bf photo;

	FacebookPhotoListener(final FacebookActivity activity, final bf photo) {
		this.activity = activity;
		this.photo = photo;
	}

	@Override
	public void a(am source) {
		// Passes the photo given at construction to handlePickerDialog, whatever dialog triggered
		// the call.
		activity.handlePickerDialog(photo);
	}
}
