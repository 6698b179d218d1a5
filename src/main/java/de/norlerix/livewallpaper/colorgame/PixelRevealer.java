package de.norlerix.livewallpaper.colorgame;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridevan.common.callback.CompletionCallback;

import java.util.Random;
import java.util.Timer;

public class PixelRevealer {
	/**
	 * These buffers are static, fixed at 1024x512 and shared by all instances, so a loaded bitmap
	 * must not exceed 524,288 pixels.
	 */
	private static final int[] shuffleOrder = new int[1024 * 512];
	private static final int[] pixels = new int[1024 * 512];
	/** One timer thread serves every load's timeout. */
	private final Timer timeoutTimer = new Timer();
    public final Object lock = new Object();
	private float progress = 0f;
	private int pixelCount = 0;
    private int revealedCount = 0;
    int timerState = -1;

	/**
	 * Shuffles a new order in which the pixels are revealed and copies the bitmap's pixels.
	 */
	void initFromBitmap(Bitmap map) {
		int count = map.getHeight() * map.getWidth();
		for (int i=0; i < count; i++)
			shuffleOrder[i] = i;
		shuffle(shuffleOrder, new Random(), count);
		int width = map.getWidth();
		int height = map.getHeight();
		map.getPixels(pixels, 0, width, 0, 0, width, height);
        // The counters are reset together under the lock, so revealPixels sees a consistent
        // restart.
        synchronized (lock) {
            progress = 0.0f;
            revealedCount = 0;
            pixelCount = count;
        }

	}
	
	/**
	 * Schedules a timeout task for the given thread after five minutes.
	 */
	private void scheduleTimeout(Thread thread) {
		// The timeout is 1000 * 60 * 5 = 300,000 ms.
		timeoutTimer.schedule(new EngineTimeoutTask(this, thread), 1000 * 60 * 5);
	}

    private static void swap(int[] x, int a, int b) {
        int t = x[a];
        x[a] = x[b];
        x[b] = t;
    }

    public static void shuffle(int[] x, Random r, int length) {
        // Fisher–Yates over the first length entries: each position i-1 is swapped with a random
        // index in [0, i).
        for (int i = length; i > 1; i--) {
            swap(x, i - 1, r.nextInt(i));
        }
    }


	/**
	 * Starts loading new data on a background thread.
	 * @param callbackInterface Notified when loading has finished.
	 */
	public void startLoading(Context context, CompletionCallback callbackInterface) {
		Thread mapDownloadThread = new MapDownloadThread(this, context, callbackInterface);
		mapDownloadThread.start();
		scheduleTimeout(mapDownloadThread);
	}
	
	/**
	 * Draws the share of pixels onto the sprite that corresponds to the progress.
	 * @param dst The sprite to draw on.
	 * @param progress The progress from 0.0f to 1.0f.
	 */
	public void revealPixels(PixelArraySprite dst, float progress) {
        synchronized (lock) {
            if (pixels == null || shuffleOrder == null || pixelCount < 0)
                return;
            // Progress is capped at 1, and only the gain since the last call is revealed; with
            // 524,288 pixels, moving from 0.25 to 0.5 reveals 131,072 pixels.
            final float step = progress > 1f ? 1f : progress;
            if (step - this.progress > 0f) {
                // Counted from the total, so the fractions of earlier steps are not lost.
                int extractNew = (int)(step * pixelCount) - revealedCount;
                for (int i=revealedCount; i < revealedCount + extractNew; i++) {
                    // The index is clamped to the last slot, so a count past the array cannot read
                    // beyond it.
                    int index = shuffleOrder[i < shuffleOrder.length ? i : shuffleOrder.length - 1];
                    dst.setPixelByIndex(index, pixels[index]);
                }
                revealedCount += extractNew;
                this.progress = step;
            }
        }
	}
	
	/**
	 * The revealer is active unless timerState is 0; timerState starts at -1, so a new instance
	 * counts as active.
	 */
	public boolean isActive() {
		return timerState != 0;
	}
}
