/*
 * Neutral defaults that an app's configuration subclass overrides. Every drawable getter returns
 * the same blank drawable id, the factors leave things unchanged (blend 0.5, scale 1.0), and the
 * feature flags are all off.
 */
package com.bridevan.wallpaper.mainlib;

/**
 * Configuration of a wallpaper with a picture, menu buttons and edit objects; the base values
 * below are the neutral ones an app overrides.
 */
public class WallpaperConfig extends AppConfig {
	public int getBackgroundDrawableId() {
		return DrawableIds.smallwhiteempty;
	}

	public int getButtonDrawableId() {
		return DrawableIds.smallwhiteempty;
	}

	public int getSettingsDrawableId() {
		return DrawableIds.smallwhiteempty;
	}

	public int getEditDrawableId() {
		return DrawableIds.smallwhiteempty;
	}

	public int getProIconId() {
		return DrawableIds.smallwhiteempty;
	}

	/** String id of the app's name; 0 for none. */
	public int getPackageNameId() {
		return 0;
	}

	public float getBlendFactor() {
		return 0.5f;
	}

	public float getScaleFactor() {
		return 1.0f;
	}

	public float getMinOffset() {
		return -1.1f;
	}

	public float getStarOffset2() {
		return 0.0f;
	}

	public float[] getSpeedSteps() {
		// A new one-step array on every call, so a caller may change it without touching other
		// callers.
		return new float[] {1.0f};
	}

	public int[] getDefaultOffsets() {
		// One offset of 0, since a new int array starts zeroed.
		return new int[1];
	}

	/** Design shipped with the app, in the "user_edit_data" encoding; empty for none. */
	public String getEncodedData() {
		return "";
	}

	public boolean isMirrored() {
		return false;
	}

	public boolean isTiltEnabled() {
		return false;
	}

	public boolean isBetaBuild() {
		return false;
	}
}
