/*
 * Animates a sprite on a timed cycle. Each draw advances the cycle by the elapsed uptime scaled by
 * speed, lets unrooted actors fall, then scales the texture and draws it wherever it overlaps the
 * view. randomizeSpeed is the subclass hook, called on the first frame and after every completed
 * cycle, so speed may change once per cycle. Positions are kept as fractions of the wallpaper and
 * turned into pixels each frame, with the horizontal scroll offset subtracted.
 */
package com.bridevan.wallpaper.mainlib;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite with a running cycle. speed is the cycle rate in thousandths of a cycle per second; every
 * finished cycle asks randomizeSpeed for a new one. Rooted actors keep their place, the others fall
 * one wallpaper height per cycle and, when wrapping, come back above the top.
 */
public abstract class Actor extends Sprite {
	float radius = 1f;
	int baseSpeed = 250;
	int speed = baseSpeed;
	/** Size and top-left position (fractions of the wallpaper) of the last drawn frame. */
	float drawWidth, drawHeight, relativeX, relativeY;
	boolean rooted = false, wrapping = true, scaleByRadius = false;
	int tint = 0xffffffff;
	int layerIndex;
	/** How far an unrooted actor has fallen; values above 10 mean it has not started. */
	float rawFraction = 11f;
	private float progress, phaseOffset;
	private long lastTime = -1;

	protected Actor(GL10 gl, GlTexture texture, int layer) {
		super(gl, texture);
		layerIndex = layer;
		setLayer(layer);
	}

	/** One cycle per period: sets the base speed and picks a speed from it. */
	public void setPeriod(int periodMs) {
		// Example: a 4000 ms period gives 1000000 / 4000 = 250 thousandths, a quarter cycle per
		// second. The max keeps zero or negative periods from dividing by zero.
		baseSpeed = 1000000 / Math.max(1, periodMs);
		speed = baseSpeed;
		randomizeSpeed(false);
	}

	@Override
	public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		if (visible && !hidden && active)
			update(viewWidth, viewHeight, offsetX, backgroundWidth, backgroundHeight);
	}

	/** Moves the actor and draws it at its position. */
	public void update(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		updatePosition(viewWidth, viewHeight, offsetX, backgroundWidth, backgroundHeight);
		// With scaleByRadius the drawn height becomes radius times the wallpaper height. For
		// example, radius 0.1 on a 1000 px background gives 100 px whatever the image size.
		float ratio = scaleByRadius ? radius * backgroundHeight / imageHeight() : getMaxScale();
		drawWidth = imageWidth() * ratio;
		drawHeight = imageHeight() * ratio;
		float x = relativeX * backgroundWidth;
		// The centre passed is x plus half the width, so the check really tests the span from x to
		// x + drawWidth against the view.
		if (isVisible(backgroundWidth, offsetX, viewWidth, (int) drawWidth, (int) (x + 0.5f * drawWidth)))
			draw(texture, 0, 0, x - offsetX, relativeY * backgroundHeight, drawWidth, drawHeight,
					(int) (255 * getOpacity()), layerIndex);
	}

	/** Advances the cycle by the time since the last frame; unrooted actors fall with it. */
	void updatePosition(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		bindTexture();
		long now = SystemClock.uptimeMillis();
		// On the first frame only a phase offset is picked. The step below is zero, so an unset
		// lastTime never causes a jump.
		if (lastTime < 0)
			randomizeSpeed(true);
		// Elapsed ms times thousandths per second, divided by a million. For example, 500 ms at
		// speed 250 gives 0.125 cycle.
		float step = lastTime < 0 ? 0f : (now - lastTime) * speed / 1000000f;
		lastTime = now;
		progress += step;
		if (progress >= 1f) {
			// Keeps the overshoot, even after a long pause, so progress stays in [0, 1).
			progress %= 1f;
			randomizeSpeed(false);
		}
		if (!rooted && backgroundHeight > 0) {
			// Falls by the same step as the cycle, so one cycle covers one wallpaper height.
			relativeY += step;
			if (relativeY > 1f && wrapping)
				relativeY -= 1f + drawHeight / backgroundHeight;
			// Rooted actors never reach this, so their rawFraction stays at 11.
			rawFraction = relativeY;
		}
	}

	float getProgress() {
		return progress;
	}

	/** The cycle position shifted by this actor's own offset, in [0, 1). */
	float getPhase() {
		return (progress + phaseOffset) % 1f;
	}

	float getFallFraction() {
		return rawFraction;
	}

	/** True if a sprite of the given width centred at centerX (wallpaper pixels) shows in the view. */
	boolean isVisible(int backgroundWidth, float offsetX, int viewWidth, int width, int centerX) {
		// left is the sprite's left edge in view pixels. The sprite counts as visible if any part
		// of it overlaps 0 to viewWidth.
		float left = centerX - 0.5f * width - offsetX;
		return left < viewWidth && left + width > 0;
	}

	int imageWidth() {
		return Math.max(1, getRawWidth());
	}

	int imageHeight() {
		return Math.max(1, getRawHeight());
	}

	float getMaxScale() {
		return scale;
	}

	/** Subclasses set speed first; a new phase offset is drawn when asked. True while it moves. */
	protected boolean randomizeSpeed(boolean newPhase) {
		if (newPhase)
			phaseOffset = (float) Math.random();
		// The base version leaves speed as it is. A speed of zero or less reports the actor as
		// stopped.
		return speed > 0;
	}

	/** Draws its own texture (the one passed), tinted; the list order already placed the layer. */
	void draw(GlTexture texture, int rotation, int pivot, float x, float y, float width, float height, int alpha, int layer) {
		// Nothing is drawn before a GL context and a texture exist.
		if (gl == null || texture == null)
			return;
		bindTexture();
		quad.draw(gl, rotation, pivot, x, y, width, height, alpha, tint);
	}
}
