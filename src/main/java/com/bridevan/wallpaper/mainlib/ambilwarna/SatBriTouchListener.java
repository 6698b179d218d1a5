/*
 * Maps a touch on the square to saturation from x and value from the inverted y, then moves the
 * cursor and refreshes the preview panel.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the square picks saturation (left 0 to right 1) and value (bottom 0 to top 1).
 */
class SatBriTouchListener implements View.OnTouchListener {
	final AmbilWarnaDialog dialog;

	SatBriTouchListener(AmbilWarnaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
			return false;
		}
		float width = dialog.viewSatBri.getMeasuredWidth();
		float height = dialog.viewSatBri.getMeasuredHeight();
		// Clamping keeps both results in 0..1 while the finger drags outside the square.
		float x = Math.max(0f, Math.min(event.getX(), width));
		float y = Math.max(0f, Math.min(event.getY(), height));
		// Example: width 200 and height 100 with a touch at (50, 25) give saturation 0.25 and
		// value 1 - 0.25 = 0.75.
		dialog.setSaturation(x / width);
		dialog.setValue(1f - y / height);
		dialog.updateSatBriCursor();
		dialog.newColorPanel.setBackgroundColor(dialog.getColor());
		return true;
	}
}
