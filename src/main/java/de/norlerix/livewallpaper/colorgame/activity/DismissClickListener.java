/*
 * Finishes the alarm activity it was built with on any click.
 */
package de.norlerix.livewallpaper.colorgame.activity;

import android.view.View;

/**
 * The light alarm's dismiss button closes the alarm screen.
 */
class DismissClickListener implements View.OnClickListener {
	final TransparentLightAlarmActivity activity;

	DismissClickListener(TransparentLightAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
