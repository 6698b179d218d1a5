/*
 * Ties the shared design management activity to this app by returning a new ColorGameConfig on
 * every getConfig call.
 */
package de.norlerix.livewallpaper.colorgame.activity;

import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.activity.DesignManageActivity;

import de.norlerix.livewallpaper.colorgame.ColorGameConfig;

/**
 * Receives the design links of this wallpaper.
 */
public class ColorGameDesignActivity extends DesignManageActivity {

	@Override
	public AppConfig getConfig() {
		return new ColorGameConfig();
	}
}
