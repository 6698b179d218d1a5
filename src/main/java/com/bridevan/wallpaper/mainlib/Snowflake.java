package com.bridevan.wallpaper.mainlib;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

/**
 * Flake that falls and drifts over the wallpaper at speeds given in wallpaper fractions per
 * interval, wrapping around horizontally. Past the bottom edge it melts and the renderer drops it.
 */
public class Snowflake extends Particle {
	private final int interval;
	private final float fallSpeed, drift;
	private float x, y;
	private long lastTime = -1;
	private boolean melted = false;

	public Snowflake(WallpaperRenderer renderer, GL10 gl, int interval, GlTexture texture, float fallSpeed, float x, float y,
			float drift, float scale, int layer, float velocity, int alpha) {
		super(gl, texture);
		this.interval = interval;
		this.fallSpeed = fallSpeed + velocity;
		this.drift = drift;
		this.x = x;
		this.y = y;
		setPlacement(x, y, 0, 0);
		setScale(scale);
		setLayer(layer);
		setAlpha(alpha / 255f);
	}

	/** Moves the flake by ms of fall; false once it has melted. */
	boolean advance(long ms) {
		if (active && !melted) {
			y += fallSpeed * ms / interval;
			x += drift * ms / interval;
			x -= (float) Math.floor(x);
			setPlacement(x, y, 0, 0);
			if (y > 1f)
				melted = true;
		}
		return !melted;
	}

	@Override
	public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		long now = SystemClock.uptimeMillis();
		if (lastTime >= 0 && advance(now - lastTime))
			super.draw(viewWidth, viewHeight, offsetX, backgroundWidth, backgroundHeight);
		lastTime = now;
	}

	@Override
	public boolean isVisible() {
		return !melted;
	}
}
