/*
 * Shows layout start_settings. openSettings starts the settings screen and finishes this one, so
 * Back does not return here.
 */
package de.norlerix.livewallpaper.colorgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.norlerix.livewallpaper.colorgame.LayoutIds;

/**
 * Launcher entry: shows layout start_settings, whose button opens the wallpaper's settings.
 */
public class StartSettingsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.start_settings);
    }

    /**
     * Takes the tapped view but does not use it.
     */
    public void openSettings(View v) {
        startActivity(new Intent(this, DroidTecLiveWallpaperSettings.class));
        finish();
    }
}
