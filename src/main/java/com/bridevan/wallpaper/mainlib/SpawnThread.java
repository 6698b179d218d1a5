package com.bridevan.wallpaper.mainlib;

import android.os.SystemClock;

/**
 * Keeps a flower spawned by a touch for a random time between two bounds (ms), fading it in over
 * the first second and out over the last one, then takes it out of the renderer.
 */
public class SpawnThread extends Thread {
	private static final int FADE_MS = 1000;
	private static final int STEP_MS = 40;
	private final WallpaperRenderer renderer;
	private final int minLifeMs, maxLifeMs;
	private final FlowerSprite flower;

	public SpawnThread(WallpaperRenderer renderer, int minLifeMs, int maxLifeMs, FlowerSprite flower) {
		this.renderer = renderer;
		this.minLifeMs = minLifeMs;
		this.maxLifeMs = maxLifeMs;
		this.flower = flower;
		flower.setAlpha(0f);
	}

	@Override
	public void run() {
		long life = minLifeMs + (long) (Math.random() * Math.max(0, maxLifeMs - minLifeMs));
		long start = SystemClock.uptimeMillis();
		try {
			for (long t = 0; t < life; t = SystemClock.uptimeMillis() - start) {
				flower.setAlpha(Math.min(1f, Math.min(t, life - t) / (float) FADE_MS));
				Thread.sleep(STEP_MS);
			}
		} catch (InterruptedException e) {
			// ends the flower early
		}
		renderer.removeDrawable(flower);
	}
}
