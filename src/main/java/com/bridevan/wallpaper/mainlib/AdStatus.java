/*
 * Passed to the check thread, which can write blocked from outside the UI thread; the field is
 * volatile for that.
 */
package com.bridevan.wallpaper.mainlib;

import android.view.View;

/**
 * State of one ad frame: its view and whether the ad check found the ad hosts blocked.
 */
public class AdStatus {
	volatile boolean blocked = false;
	final View frame;

	AdStatus(View frame) {
		this.frame = frame;
	}
}
