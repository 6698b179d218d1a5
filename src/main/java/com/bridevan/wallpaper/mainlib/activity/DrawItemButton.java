/*
 * Each button compares the activity's shared selectedIndex with its own index and shows the
 * highlight colour only on a match.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;

/**
 * Toolbar button of the edit screen for one object, the mode or the eraser (index as in
 * DrawSurfaceMultiActivity.selectedIndex); it is highlighted while selected.
 */
class DrawItemButton extends ImageButton {
	/**
	 * The background colour painted behind the selected button.
	 */
	static final int SELECTED_COLOR = 0xff33b5e5;
	final DrawSurfaceMultiActivity activity;
	final int index;

	DrawItemButton(DrawSurfaceMultiActivity activity, Context context, int index) {
		super(context);
		this.activity = activity;
		this.index = index;
		setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Must run on every button after selectedIndex changes, because each button checks only its
	 * own index.
	 */
	void showSelection() {
		boolean selected = activity.selectedIndex == index;
		setSelected(selected);
		setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
	}
}
