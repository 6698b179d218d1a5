/*
 * Plugs this app's configuration into the shared preference screen. Every call returns a new
 * ColorGameConfig.
 */
package de.norlerix.livewallpaper.colorgame.activity;

import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.activity.BasePreferenceActivity;

import de.norlerix.livewallpaper.colorgame.ColorGameConfig;

/**
 * The wallpaper's settings screen. getConfig runs in the base constructor, so it keeps no fields.
 */
public class DroidTecLiveWallpaperSettings extends BasePreferenceActivity {

    @Override
    public AppConfig getConfig() {
        return new ColorGameConfig();
    }
}
