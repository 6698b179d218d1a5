/*
 * Handles the teaser's answer. A decline changes nothing; an accept asks the registered controller
 * to share its next frame, then finishes the edit screen.
 */
package com.bridevan.wallpaper.mainlib.activity;

import com.bridevan.common.callback.CompletionCallback;
import com.bridevan.wallpaper.mainlib.WallpaperController;
import com.bridevan.wallpaper.mainlib.WallpaperRegistry;

/**
 * Answer to the Facebook teaser of the edit screen: on OK the wallpaper is shared as a postcard
 * and the edit screen, which takes no more edits after the teaser, closes.
 */
class FacebookTeaserCallback extends CompletionCallback {
	final DrawSurfaceMultiActivity activity;

	FacebookTeaserCallback(DrawSurfaceMultiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(boolean ok) {
		if (!ok)
			return;
		// May be null when no engine is registered; the screen still finishes in that case.
		WallpaperController controller = WallpaperRegistry.getController();
		if (controller != null)
			controller.shareScreenshot();
		activity.finish();
	}
}
