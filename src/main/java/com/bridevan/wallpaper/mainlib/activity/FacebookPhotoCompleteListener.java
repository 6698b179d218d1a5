package com.bridevan.wallpaper.mainlib.activity;

import com.facebook.widget.am;
import com.facebook.widget.bb;
import com.facebook.widget.bf;

class FacebookPhotoCompleteListener implements bb {
	final FacebookActivity activity;
	private final bf photo;

	FacebookPhotoCompleteListener(final FacebookActivity activity, final bf photo) {
		this.activity = activity;
		this.photo = photo;
	}

	@Override
	public void a(am source) {
		// Unlike FacebookPhotoListener, forwards only when photo.y() is non-null; otherwise
		// completion is ignored.
		if (photo.y() != null) {
			activity.handlePickerDialog(photo);
		}
	}
}
