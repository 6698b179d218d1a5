package com.bridevan.wallpaper.mainlib;

/**
 * Applies one changed setting to the wallpaper's renderer; queued onto the GL thread.
 */
class SettingChangeTask implements Runnable {
	private final BaseWallpaperService.GlEngine engine;
	private final String key;

	SettingChangeTask(BaseWallpaperService.GlEngine engine, String key) {
		this.engine = engine;
		this.key = key;
	}

	@Override
	public void run() {
		engine.applySetting(key);
	}
}
