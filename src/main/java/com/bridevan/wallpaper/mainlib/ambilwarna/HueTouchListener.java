/*
 * Turns the touch's y position on the hue strip into a hue, then updates the dialog, the square,
 * the cursor and the preview panel in turn.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the hue strip picks the hue: 360 at the top down to 0 at the bottom.
 */
class HueTouchListener implements View.OnTouchListener {
	final AmbilWarnaDialog dialog;

	HueTouchListener(AmbilWarnaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Other actions, such as cancel, return false and change nothing.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
			return false;
		}
		float height = dialog.viewHue.getMeasuredHeight();
		// Clamps the touch to the strip, so a drag beyond either end stops at the end. Example:
		// with height 300, y = 75 gives 360 - 90 = 270.
		float y = Math.max(0f, Math.min(event.getY(), height - 0.001f));
		float hue = 360f - 360f / height * y;
		// y = 0 gives 360, the same hue as 0, so it is stored as 0.
		if (hue >= 360f) {
			hue = 0f;
		}
		dialog.setHue(hue);
		dialog.viewSatBri.setHue(hue);
		dialog.updateHueCursor();
		dialog.newColorPanel.setBackgroundColor(dialog.getColor());
		return true;
	}
}
