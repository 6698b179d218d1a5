/*
 * Turns each error passed to a into an alert titled with the app's error string and showing
 * error.getMessage(); the source argument is unused.
 */
package com.bridevan.wallpaper.mainlib.activity;

import com.facebook.widget.am;
import com.facebook.widget.ba;
import com.facebook.z;
import com.bridevan.wallpaper.mainlib.AppStrings;

class FacebookErrorListener implements ba {
	final FacebookActivity activity;

	FacebookErrorListener(final FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(am source,
			z error) {
		activity.showAlert(activity.getString(AppStrings.error), error.getMessage());
	}
}
