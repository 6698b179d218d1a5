package com.bridevan.wallpaper.mainlib;

import android.view.MotionEvent;

/**
 * The running wallpaper as the edit screen draws on it: the edit screen shows the wallpaper
 * through its window, and the edits go to the wallpaper's own renderer until release().
 */
public class DrawSurface {
	/** Share of the wallpaper's scroll range one scroll button press moves. */
	static final float SCROLL_STEP = 0.25f;
	private WallpaperRenderer renderer;

	public DrawSurface() {
		WallpaperController controller = WallpaperRegistry.getController();
		renderer = controller != null ? controller.getRenderer() : null;
	}

	public WallpaperRenderer getRenderer() {
		return renderer;
	}

	/**
	 * The edit touch itself reaches the renderer's menu through the activity; here the renderer
	 * is asked to sort its drawables again, as a placed or moved flower may change their order.
	 * True if a ready wallpaper takes the touch.
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		if (renderer == null || !renderer.isReady())
			return false;
		renderer.requestRedraw();
		return true;
	}

	/**
	 * Scrolls the wallpaper by steps scroll buttons presses (negative to the left).
	 */
	public void scroll(int steps) {
		if (renderer != null)
			renderer.setScrollPosition(renderer.getScrollPosition() + steps * SCROLL_STEP);
	}

	/**
	 * The current design becomes the one the edit screen reverts to.
	 */
	public void keepDesign() {
		if (renderer != null && renderer.getMenu() instanceof UserEditController)
			((UserEditController) renderer.getMenu()).keepDesign();
	}

	public void release() {
		renderer = null;
	}
}
