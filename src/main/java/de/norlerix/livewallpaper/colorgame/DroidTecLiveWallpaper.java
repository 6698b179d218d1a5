/*
 * Runs the live wallpaper service and hands the library a ColorGameConfig. Each time an engine is
 * requested, it first makes sure UpdateService is running. It then builds a
 * DroidTecColorGameEngine wired to the service, its handler, the alarm manager and the settings
 * activity.
 */
package de.norlerix.livewallpaper.colorgame;

import android.app.AlarmManager;

import com.bridevan.wallpaper.mainlib.BaseWallpaperService;
import com.bridevan.wallpaper.mainlib.ResultCallback;
import com.bridevan.wallpaper.mainlib.WallpaperConfig;
import com.bridevan.wallpaper.mainlib.WallpaperEngine;

import de.norlerix.livewallpaper.colorgame.activity.DroidTecLiveWallpaperSettings;
import de.norlerix.livewallpaper.colorgame.activity.UpdateService;

public class DroidTecLiveWallpaper extends BaseWallpaperService {

    @Override
    public WallpaperConfig getConfig() {
        // A new ColorGameConfig is created on every call, since nothing here caches it.
        return createConfig();
    }

    public ColorGameConfig createConfig() {
        return new ColorGameConfig();
    }

    @Override
    public WallpaperEngine createEngine(ResultCallback resultCallback) {
        // Runs before the engine is built, so the background update service is started on the
        // first engine request.
        UpdateService.startIfNeeded(this);
        // The service fills three separate parameters; handler and liveWallpaper are not declared
        // here and come from BaseWallpaperService.
        return new DroidTecColorGameEngine(this, this, this, resultCallback,
                getSettingsActivity(), handler, (AlarmManager) getSystemService(ALARM_SERVICE), liveWallpaper);
    }

    public Class getSettingsActivity() {
        return DroidTecLiveWallpaperSettings.class;
    }

    @Override
    public String getRestrictionMessage() {
        // The text is loaded from resources on each call.
        return getString(StringIds.free_version_backgrounds_restriction);
    }

    @Override
    public String getAppName() {
        return getString(StringIds.app_name_free);
    }
}
