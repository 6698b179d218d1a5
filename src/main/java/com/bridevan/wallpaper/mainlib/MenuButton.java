package com.bridevan.wallpaper.mainlib;

/**
 * A draw menu living in the renderer; told when the surface layout changes.
 */
public abstract class MenuButton extends DrawMenu {
	public void updateLayout() {
	}
}
