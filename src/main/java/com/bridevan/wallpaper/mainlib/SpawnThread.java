package com.bridevan.wallpaper.mainlib;

/**
 * Keeps a flower spawned by a touch for a random time between two bounds (ms), then takes it out
 * of the renderer.
 */
public class SpawnThread extends Thread {
	private final WallpaperRenderer renderer;
	private final int minLifeMs, maxLifeMs;
	private final FlowerSprite flower;

	public SpawnThread(WallpaperRenderer renderer, int minLifeMs, int maxLifeMs, FlowerSprite flower) {
		this.renderer = renderer;
		this.minLifeMs = minLifeMs;
		this.maxLifeMs = maxLifeMs;
		this.flower = flower;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(minLifeMs + (long) (Math.random() * Math.max(0, maxLifeMs - minLifeMs)));
		} catch (InterruptedException e) {
			// ends the flower early
		}
		renderer.removeDrawable(flower);
	}
}
