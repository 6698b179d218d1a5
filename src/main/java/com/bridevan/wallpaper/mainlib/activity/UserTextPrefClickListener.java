/*
 * Records the click and opens TextDisplayDialogActivity in a new task.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.Intent;
import android.preference.Preference;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

class UserTextPrefClickListener implements Preference.OnPreferenceClickListener  {
	final BasePreferenceActivity activity;
	
	UserTextPrefClickListener(final BasePreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AnalyticsTracker.trackButton("prefs_edit_user_text");
		final Intent intent = new Intent(activity, TextDisplayDialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The dialog's static sActive flag is raised here, before startActivity, so it is already
		// true when the dialog starts.
		TextDisplayDialogActivity.sActive = true;
		activity.startActivity(intent);
		return true;
	}
}
