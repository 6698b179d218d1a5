/*
 * A single static slot guarded by the class lock. register replaces whatever was there, and
 * getController hands the same object to any screen.
 */
package com.bridevan.wallpaper.mainlib;

/**
 * Holds the controller of the wallpaper engine registered last.
 */
public final class WallpaperRegistry {
	/**
	 * Null while nothing is registered, so callers must check, as FacebookTeaserCallback does.
	 */
	private static WallpaperController controller = null;

	public static synchronized WallpaperController getController() {
		return controller;
	}

	public static synchronized void register(WallpaperController c) {
		controller = c;
	}

	/**
	 * Only the registered controller is removed; another engine's registration stays.
	 */
	public static synchronized void unregister(WallpaperController c) {
		if (controller == c)
			controller = null;
	}
}
