package com.bridevan.wallpaper.mainlib;

import android.view.MotionEvent;

/**
 * What the flower editing screen drives: touches that place or erase, clearing and reverting.
 */
public abstract class DrawMenu {
	public abstract void clearPaint(boolean reset);

	public abstract void handleTouch(MotionEvent e, int objectIndex, boolean inDrawArea);

	public abstract void revertPaint();
}
