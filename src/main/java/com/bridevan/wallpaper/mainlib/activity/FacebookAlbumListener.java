package com.bridevan.wallpaper.mainlib.activity;

import com.facebook.widget.a_2;
import com.facebook.widget.am;
import com.facebook.widget.az;

class FacebookAlbumListener implements az {
	final FacebookActivity activity;
	private final a_2 picker;

	FacebookAlbumListener(final FacebookActivity activity, final a_2 picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void a(am dialog) {
		// Hands the picker given at construction to onFriendsPicked and ignores the dialog
		// argument.
		activity.onFriendsPicked(picker);
	}
}
