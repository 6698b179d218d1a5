/*
 * The surface through which the service forwards mode, pause and instant switches, plus setting
 * changes as int, float or boolean events keyed by eventId.
 */
package com.bridevan.wallpaper.mainlib;

/**
 * Events and settings the wallpaper service hands to an engine.
 */
public interface WallpaperEngine {
	void setMode(int mode);

	void setPaused(boolean paused);

	void setInstant(boolean instant);

	void onIntEvent(int eventId, int value);

	void onFloatEvent(int eventId, float value);

	void onBoolEvent(int eventId, boolean enabled);

	/**
	 * Returns the edit controller, building a new one when none exists or reset is set.
	 */
	EditController getEditHandler(boolean reset);
}
