/*
 * Shows the sunalarm layout and attaches a DismissClickListener to its dismiss button, which
 * finishes the activity.
 */
package de.norlerix.livewallpaper.colorgame.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bridevan.wallpaper.mainlib.ViewIds;

import de.norlerix.livewallpaper.colorgame.LayoutIds;

/**
 * Light alarm screen shown over the wallpaper at the set time; the dismiss button closes it.
 */
public class TransparentLightAlarmActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.sunalarm);
		// The sunalarm layout must contain dismiss_button, or findViewById returns null and this
		// call throws.
		findViewById(ViewIds.dismiss_button).setOnClickListener(new DismissClickListener(this));
	}
}
