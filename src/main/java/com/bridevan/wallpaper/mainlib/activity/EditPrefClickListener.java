package com.bridevan.wallpaper.mainlib.activity;

import android.preference.Preference;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.WallpaperController;
import com.bridevan.wallpaper.mainlib.WallpaperRegistry;
import com.bridevan.wallpaper.mainlib.WallpaperRenderer;

/**
 * Edit button: asks the running wallpaper's renderer to open the edit screen. With no controller
 * or renderer, the click is only tracked.
 */
class EditPrefClickListener implements Preference.OnPreferenceClickListener {
	private final BasePreferenceActivity activity;

	EditPrefClickListener(final BasePreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AnalyticsTracker.trackButton("prefs_edit");
		WallpaperController controller = WallpaperRegistry.getController();
		WallpaperRenderer renderer = null;
		if (controller != null) {
			renderer = controller.getRenderer();
		}
		if (renderer != null) {
			renderer.openEditScreen();
		}
		// Returning true marks the click as handled.
		return true;
	}
}
