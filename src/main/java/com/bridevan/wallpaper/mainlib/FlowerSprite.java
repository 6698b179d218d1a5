package com.bridevan.wallpaper.mainlib;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite rooted at a point: the image's bottom center sits on the root. Its angle swings with the
 * phase.
 */
public class FlowerSprite extends Actor {

	/**
	 * @return the vertical root position
	 */
	public float getLength() {
		return length;
	}

	private float baseScale = 1.0f;

	/**
	 * Static, so it applies to every instance, both in the swing and in the speed.
	 */
	private static float sharedScale = 1.0f;
	/**
	 * Horizontal root position, relative to the frame width.
	 */
	protected float size;

	/**
	 * Vertical root position, relative to the frame height.
	 */
	protected float length;
	/**
	 * Middle angle of the swing, in degrees, used in draw.
	 */
	protected float center;
	/**
	 * Width of the angle swing in degrees, scaled there by sharedScale and baseScale.
	 */
	protected float amplitude;

	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float size, float length,
			float center, float size2) {
		super(gl, texture, layer);
		this.radius = radius;
		this.size = size;
		this.length = length;
		this.center = center;
		this.amplitude = size2;
		scaleByRadius = true;
		wrapping = false;
		rooted = true;
	}

	private boolean tintReddish = false;

	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float size, float length,
			float center, float size2, boolean hasFewer) {
		this(gl, layer, texture, radius, size, length, center, size2);
		tintReddish = hasFewer;
	}

	public static void setSharedScale(float fScale) {
		sharedScale = fScale;
	}

	/**
	 * Passed to TexturedQuad.draw as the pivot offset, a fraction of height above the bottom, not
	 * as an angle.
	 */
	private float rotation = 1.0f;
	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float size, float length,
			float center, float size2, boolean hasFewer, float rotatedDegrees) {
		this(gl, layer,  texture, radius, size, length, center, size2, hasFewer);
		rotation = rotatedDegrees;
	}

	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float size, float length,
			float center, float size2, boolean hasFewer, float rotatedDegrees, boolean b) {
		this(gl, layer, texture, radius, size, length, center, size2, hasFewer, rotatedDegrees);
		scaleToVisible = b;
	}

	private boolean scaleToVisible = true;
	/**
	 * @return the horizontal root position
	 */
	public float getSize() {
		return size;
	}

	/**
	 * Calculates the scale of the image for the given frame height and root height.
	 */
	protected float computeScale(float frameHeight, float renderHeight) {
		float f = 1.0f;
		// Makes the image height radius times the frame height.
		if (scaleByRadius)
			f = radius * frameHeight / imageHeight();
		if (scaleToVisible)
			// scale relative to the visible part of the image
			f *= (renderHeight / frameHeight - AppConfig.instance.getTransparencyThreshold()) / (1 - AppConfig.instance.getTransparencyThreshold());
		// Never returns zero or negative, so draw sizes and speed stay positive.
		return f <= 0 ? 0.00001f : f;
	}

	@Override
	public void setBounds(float size, float length, float center, float size2) {
		this.size = size;
		this.length = length;
		super.setBounds(size, length, center, size2);
	}

	/**
	 * Holds the current rotation angle passed to the quad's rot parameter, despite its name.
	 */
	private float alpha = -1000.0f;
	private float ratio = -1.0f;

	@Override
	public void draw(int south, int east, int offsetX, int width, int height) {

		if (gl == null || quad == null || !active)
			return;

		float imageSize = size * width;
		float renderHeight = length * height;
		ratio = computeScale(height, renderHeight);
		updatePosition(south, east, offsetX, width, height);
		drawWidth = imageWidth() * ratio;
		drawHeight = imageHeight() * ratio;
		float d2 = getPhase();
		if (isVisible(width, offsetX, south, (int)(imageWidth() * ratio), (int)imageSize)) {
			float range = Math.abs(d2 - 0.5f) * 2;
			// After the next two steps, opaque is sharedScale*baseScale*amplitude and maxAlpha is
			// center shifted by half the extra swing.
			float opaque = sharedScale * baseScale * amplitude - amplitude;
			float maxAlpha = center - 0.5f * opaque;
			opaque += amplitude;
		    // Near phase 0 or 1 the low end rises, and near 0.5 the peak drops, each by up to 8%
		    // of the swing, which softens the turns.
		    if (range > 0.85f)
		    	maxAlpha += (range - 0.85f) / 0.15f * (0.08f * opaque);
		    else if (range < 0.15f)
		    	opaque -= (1 - range / 0.15f) * (0.08f * opaque);
			// Triangle wave over the phase. With scales 1, center 10, amplitude 20 and phase 0.25,
			// the angle is 20.
			alpha = d2 < 0.5 ? maxAlpha + opaque * (d2 * 2f) : maxAlpha + opaque  - opaque * ((d2 - 0.5f) * 2f);
			int color = tintReddish ? Color.rgb(255, 200, 212) : 0xffffffff;
			// the center of the image lies at the root position
			float x = imageSize - 0.5f * imageWidth() * ratio;
			// the bottom of the image lies at the root position
			float y = renderHeight - imageHeight() * ratio;
			float sizeX = imageWidth() * ratio;
			float sizeY = imageHeight() * ratio;
			relativeX = x / width;
			relativeY = y / height;
			// size at least 1
			quad.draw(gl, alpha, rotation, x - offsetX, y, sizeX >= 1 ? sizeX : 1, sizeY >= 1 ? sizeY : 1, (int) (255.0 * getOpacity()), Util.combineColors(tint, color));
		}
	}

	/**
	 * Largest allowed scale.
	 */
	@Override
	public float getMaxScale() {
		// A scale above 10, as set by maximize, means "as large as fits": the remaining height
		// over the visible fraction. With length 0.6 and threshold 0.2 that is 0.5. The result is
		// capped by maxSize.
		return Math.min((scale <= 10) ? scale : (1 - length) / (1.0f - AppConfig.instance.getTransparencyThreshold()), maxSize);
	}

	@Override
	protected boolean randomizeSpeed(boolean flag) {
		// Jitters the base speed by up to ±20%.
		speed = (int) (baseSpeed * (1.0 + Math.random() * 0.4f - 0.2f));
		// Larger sprites move slower. A combined scale of 2 multiplies speed by 2^(-5/12), about
		// 0.75.
		speed = (int) (speed * Math.pow(1.0f / (sharedScale * baseScale), 5 / (double) 12));
		return super.randomizeSpeed(flag);
	}

	public float perFrameSpeed(int renderHeight) {
		return imageHeight() * computeScale(renderHeight, renderHeight * length) / renderHeight;
	}
	/**
	 * Makes the image scaling unlimited by default.
	 */
	private float maxSize = 100000.0f;

	/**
	 * Set a limit for image upscaling.
	 * @param value Maximum allowed scaling of image.
	 */
	public void setMaxSize(float value) {
		maxSize  = value;
	}

	public void maximize() {
		setScale(100.0f);
	}
}
