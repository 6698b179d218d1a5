/*
 * Relays each call to a unchanged to the owning activity's onSessionStateChange, adding no logic
 * of its own.
 */
package com.bridevan.wallpaper.mainlib.activity;

import com.facebook.bf;
import com.facebook.bs;
import com.facebook.bx;

class FacebookAuthListener implements bs {
	final FacebookActivity activity;

	FacebookAuthListener(final FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(bf session, bx sessionState,
			Exception error) {
		activity.onSessionStateChange(session, sessionState, error);
	}
}
