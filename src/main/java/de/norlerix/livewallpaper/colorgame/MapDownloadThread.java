/*
 * Runs the picture load on its own thread. It decodes the resource, scales it to 1024x512, hands
 * it to the revealer unless interrupted, and reports the outcome once through the callback.
 */
package de.norlerix.livewallpaper.colorgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridevan.common.callback.CompletionCallback;
import com.bridevan.wallpaper.mainlib.AppUtils;

/**
 * Loads the picture to reveal (the app's own cubes1024, sized to the revealer's 1024x512 buffers)
 * and hands it to the revealer; the callback learns whether that worked.
 */
class MapDownloadThread extends Thread {
	private final PixelRevealer revealer;
	private final Context context;
	private final CompletionCallback callback;

	MapDownloadThread(PixelRevealer revealer, Context context, CompletionCallback callback) {
		this.revealer = revealer;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		boolean success = false;
		try {
			Bitmap picture = BitmapFactory.decodeResource(context.getResources(), DrawableIds.cubes1024);
			if (picture != null) {
				// Filtered scaling fits the picture to the revealer's size whatever its source
				// size.
				Bitmap map = Bitmap.createScaledBitmap(picture, 1024, 512, true);
				// A load ended by the timeout leaves the revealer as it is.
				if (!isInterrupted()) {
					revealer.initFromBitmap(map);
					success = true;
				}
				// The scaled copy is recycled right after, so initFromBitmap has to take what it
				// needs before it returns.
				map.recycle();
			}
		} catch (RuntimeException e) {
			AppUtils.logError("Picture load failed: " + e);
		} catch (OutOfMemoryError e) {
			AppUtils.logError("Picture load failed: " + e);
		}
		// Reached on every path, so the callback always runs exactly once on this thread, with
		// false for a failed, missing or interrupted load.
		callback.onComplete(success);
	}
}
