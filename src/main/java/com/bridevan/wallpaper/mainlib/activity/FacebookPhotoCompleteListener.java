package com.bridevan.wallpaper.mainlib.activity;

import com.facebook.widget.am;
import com.facebook.widget.bb;
import com.facebook.widget.bf;

class FacebookPhotoCompleteListener implements bb {
	final FacebookActivity activity;
	private final bf picker;

	FacebookPhotoCompleteListener(final FacebookActivity activity, final bf picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void a(am source) {
		// Unlike FacebookPhotoListener, forwards only when picker.y() is non-null; otherwise
		// completion is ignored.
		if (picker.y() != null) {
			activity.handlePickerDialog(picker);
		}
	}
}
