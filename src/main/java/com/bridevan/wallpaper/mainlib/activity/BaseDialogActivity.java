/*
 * Keeps a static pointer to the dialog activity that was created or resumed last. Stop and destroy
 * clear it only while it still points at this instance.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that records itself as the open dialog, so the wallpaper can tell that one is open and
 * close it.
 */
public class BaseDialogActivity extends Activity {
	public static BaseDialogActivity currentInstance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Also set here so the pointer is valid before the first resume.
		currentInstance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentInstance = this;
	}

	/** A screen left with Home no longer counts as open; onResume records it again. */
	@Override
	protected void onStop() {
		// The identity check keeps a newer screen registered when it resumed before this one
		// stops.
		if (currentInstance == this)
			currentInstance = null;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (currentInstance == this)
			currentInstance = null;
		super.onDestroy();
	}
}
