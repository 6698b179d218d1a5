/*
 * Runs once after the first layout, when the views have measured sizes that the cursor positions
 * can use.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Places both cursors once the dialog has been laid out, then stops listening.
 */
class CursorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AmbilWarnaDialog dialog;
	private final View view;

	CursorLayoutListener(AmbilWarnaDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		dialog.updateHueCursor();
		dialog.updateSatBriCursor();
		// Removing itself means later layouts never move the cursors back.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
