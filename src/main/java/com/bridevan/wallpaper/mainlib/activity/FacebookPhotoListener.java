package com.bridevan.wallpaper.mainlib.activity;

import com.facebook.widget.am;
import com.facebook.widget.az;
import com.facebook.widget.bf;

class FacebookPhotoListener implements az {
	final FacebookActivity activity;
	private final bf picker;

	FacebookPhotoListener(final FacebookActivity activity, final bf picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void a(am source) {
		// Passes the picker given at construction to handlePickerDialog, whatever dialog triggered
		// the call.
		activity.handlePickerDialog(picker);
	}
}
