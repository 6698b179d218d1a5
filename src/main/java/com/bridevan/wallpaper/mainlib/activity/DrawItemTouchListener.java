/*
 * Writes the touched button's index into the activity's shared selectedIndex, then asks every
 * toolbar button to redraw its highlight. The old button loses its highlight as the new one gains
 * it.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * A touch on a toolbar button selects its object (or the mode, or the eraser) for the next edit
 * touches, and the toolbar shows which one is selected.
 */
class DrawItemTouchListener implements View.OnTouchListener {
	final DrawSurfaceMultiActivity activity;
	private final int index;
	private final ImageButton button;

	DrawItemTouchListener(DrawSurfaceMultiActivity activity, int index, ImageButton button) {
		this.activity = activity;
		this.index = index;
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN selects; move and up events are consumed without effect.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			activity.selectedIndex = index;
			ViewGroup toolbar = (ViewGroup) button.getParent();
			// A button without a parent skips the refresh. Children that are not DrawItemButtons
			// are left as they are.
			for (int i = 0; toolbar != null && i < toolbar.getChildCount(); i++) {
				if (toolbar.getChildAt(i) instanceof DrawItemButton)
					((DrawItemButton) toolbar.getChildAt(i)).showSelection();
			}
		}
		// Returning true for every action consumes the whole gesture, so the ImageButton's own
		// touch handling never runs.
		return true;
	}
}
