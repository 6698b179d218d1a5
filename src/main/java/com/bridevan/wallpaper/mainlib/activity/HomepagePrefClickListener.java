/*
 * On click, records the tap and opens a web page through ACTION_VIEW; the address is a fixed base
 * followed by the config's store query suffix.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

class HomepagePrefClickListener implements Preference.OnPreferenceClickListener  {
	final BasePreferenceActivity activity;
	
	HomepagePrefClickListener(final BasePreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AnalyticsTracker.trackButton("prefs_goto_sos");
		// The suffix is appended with no separator, so it must begin with its own path or query
		// characters.
		Uri uri = Uri.parse("http://www.wallpaper-studio.example" + activity.getConfig().getStoreQuerySuffix());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		return true;
	}
}
