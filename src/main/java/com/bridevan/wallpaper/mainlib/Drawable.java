package com.bridevan.wallpaper.mainlib;

/**
 * Something the renderer keeps in its list and draws every frame. The list is sorted by ascending
 * layer and drawn from its last entry to its first, so layer 0 ends up in front.
 */
public interface Drawable {
	void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight);

	float getAlpha();

	/** Blend mode, see WallpaperRenderer.setBlendMode. */
	int getType();

	boolean isInteractive();

	boolean isReady();

	void setHidden(boolean hidden);

	void setLayer(int layer);

	/** False once the drawable is finished; the renderer then drops it from its list. */
	default boolean isVisible() {
		return true;
	}

	/** The colour the scene is lit with in this frame; ignored unless the drawable tints with it. */
	default void setBackdropColor(int color) {
	}

	default int getLayer() {
		return 0;
	}
}
