/*
 * Handles the share button: records the click, then, only when WallpaperRegistry has a controller,
 * closes this screen and asks the controller to share a screenshot. With no controller nothing
 * else happens, yet the click still counts as handled.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.preference.Preference;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.WallpaperController;
import com.bridevan.wallpaper.mainlib.WallpaperRegistry;

class SharePrefClickListener implements Preference.OnPreferenceClickListener {
	final BasePreferenceActivity activity;
	
	SharePrefClickListener(final BasePreferenceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		AnalyticsTracker.trackButton("prefs_share_screenshot");
		WallpaperController controller = WallpaperRegistry.getController();
		if (controller != null) {
			activity.finish();
			controller.shareScreenshot();
		}
		return true;
	}
}
