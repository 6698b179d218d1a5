/*
 * Lets settings screens reach the live wallpaper's renderer and request a screenshot share.
 * Callers obtain it through WallpaperRegistry.getController.
 */
package com.bridevan.wallpaper.mainlib;

/**
 * The running wallpaper as seen from the settings screens.
 */
public interface WallpaperController {
	WallpaperRenderer getRenderer();

	/**
	 * The next frame is captured and shared.
	 */
	void shareScreenshot();
}
