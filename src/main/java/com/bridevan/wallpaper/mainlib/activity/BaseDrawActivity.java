/*
 * Adds one DrawSurface before asking the subclass for its content view, so createContentView can
 * already use drawSurfaces. On destroy it passes isFinishing to onViewClosed, whose default makes
 * every surface keep its design.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.os.Bundle;
import android.view.View;

import com.bridevan.wallpaper.mainlib.DrawSurface;

import java.util.ArrayList;

/**
 * Edit screen shown over the running wallpaper. Its draw surfaces pass the edits on to the
 * wallpaper; onViewClosed tells the subclass when the screen goes away.
 */
public abstract class BaseDrawActivity extends BaseDialogActivity {
	/**
	 * Holds exactly one surface after onCreate. Both keepDesign and scroll reach every entry.
	 */
	final ArrayList<DrawSurface> drawSurfaces = new ArrayList<DrawSurface>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		drawSurfaces.add(new DrawSurface());
		setContentView(createContentView());
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy. isFinishing is false when the activity is only being
		// recreated.
		onViewClosed(isFinishing());
		super.onDestroy();
	}

	protected abstract View createContentView();

	/**
	 * When the screen closes for good, the edited design becomes the one a later revert goes
	 * back to; a screen that is only recreated (rotation) keeps reverting to the older one.
	 */
	protected void onViewClosed(boolean isFinishing) {
		if (isFinishing) {
			for (DrawSurface drawSurface : drawSurfaces)
				drawSurface.keepDesign();
		}
	}

	/**
	 * Scrolls the wallpaper under the screen by steps (negative to the left).
	 */
	final void scrollSurfaces(int steps) {
		for (DrawSurface drawSurface : drawSurfaces)
			drawSurface.scroll(steps);
	}

	/**
	 * Subclasses supply the handlers for the reset and revert buttons.
	 */
	public abstract void onResetPaint(View v);

	public abstract void onRevertPaint(View v);
}
