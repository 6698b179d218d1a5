/*
 * A click handler that passes -1 to scrollSurfaces, which forwards it to every DrawSurface of the
 * activity.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.view.View;

/**
 * Scrolls the wallpaper under the edit screen one step to the left.
 */
class ScrollLeftClickListener implements View.OnClickListener {
	final DrawSurfaceMultiActivity activity;

	ScrollLeftClickListener(DrawSurfaceMultiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scrollSurfaces(-1);
	}
}
