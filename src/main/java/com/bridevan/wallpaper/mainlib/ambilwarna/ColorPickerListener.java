/*
 * Callbacks for a colour dialog: onOk receives the chosen colour, and onCancel fires when the
 * dialog is dismissed without one.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

/**
 * Receives the colour picked in an AmbilWarnaDialog, or its cancellation.
 */
public interface ColorPickerListener {
	void onOk(AmbilWarnaDialog dialog, int color);

	void onCancel(AmbilWarnaDialog dialog);
}
