package com.bridevan.wallpaper.mainlib;

/**
 * The menu that edits the placed flowers of the running wallpaper.
 */
public abstract class EditController extends MenuButton {
	/** Takes the flowers out of the renderer and drops the controller's resources. */
	public abstract void release();

	/** Re-reads the design from the settings preferences (adopting received import data) and rebuilds the flowers. */
	public abstract void reload();
}
