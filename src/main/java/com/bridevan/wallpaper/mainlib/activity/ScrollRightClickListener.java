/*
 * A click handler that passes 1 to scrollSurfaces, which forwards it to every DrawSurface of the
 * activity.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.view.View;

/**
 * Scrolls the wallpaper under the edit screen one step to the right.
 */
class ScrollRightClickListener implements View.OnClickListener {
	final DrawSurfaceMultiActivity activity;

	ScrollRightClickListener(DrawSurfaceMultiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scrollSurfaces(1);
	}
}
