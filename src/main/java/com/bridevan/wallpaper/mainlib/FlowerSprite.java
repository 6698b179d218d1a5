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
	public float getRootY() {
		return rootY;
	}

	private float baseScale = 1.0f;

	/**
	 * Static, so it applies to every instance, both in the swing and in the speed.
	 */
	private static float sharedScale = 1.0f;
	/**
	 * Horizontal root position, relative to the frame width.
	 */
	protected float rootX;

	/**
	 * Vertical root position, relative to the frame height.
	 */
	protected float rootY;
	/**
	 * Middle angle of the swing, in degrees, used in draw.
	 */
	protected float center;
	/**
	 * Width of the angle swing in degrees, scaled there by sharedScale and baseScale.
	 */
	protected float amplitude;

	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float rootX, float rootY,
			float center, float amplitude) {
		super(gl, texture, layer);
		this.radius = radius;
		this.rootX = rootX;
		this.rootY = rootY;
		this.center = center;
		this.amplitude = amplitude;
		scaleByRadius = true;
		wrapping = false;
		rooted = true;
	}

	private boolean tintReddish = false;

	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float rootX, float rootY,
			float center, float amplitude, boolean tintReddish) {
		this(gl, layer, texture, radius, rootX, rootY, center, amplitude);
		this.tintReddish = tintReddish;
	}

	public static void setSharedScale(float fScale) {
		sharedScale = fScale;
	}

	/**
	 * Passed to TexturedQuad.draw as the pivot offset, a fraction of height above the bottom, not
	 * as an angle.
	 */
	private float pivot = 1.0f;
	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float rootX, float rootY,
			float center, float amplitude, boolean tintReddish, float pivot) {
		this(gl, layer,  texture, radius, rootX, rootY, center, amplitude, tintReddish);
		this.pivot = pivot;
	}

	public FlowerSprite(GL10 gl, int layer, GlTexture texture, float radius, float rootX, float rootY,
			float center, float amplitude, boolean tintReddish, float pivot, boolean scaleToVisible) {
		this(gl, layer, texture, radius, rootX, rootY, center, amplitude, tintReddish, pivot);
		this.scaleToVisible = scaleToVisible;
	}

	private boolean scaleToVisible = true;
	/**
	 * @return the horizontal root position
	 */
	public float getRootX() {
		return rootX;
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
	public void setBounds(float x, float y, float z, float height) {
		rootX = x;
		rootY = y;
		super.setBounds(x, y, z, height);
	}

	/**
	 * The current swing angle, passed as the quad's rot.
	 */
	private float angle = -1000.0f;
	private float ratio = -1.0f;

	@Override
	public void draw(int viewWidth, int viewHeight, int offsetX, int width, int height) {

		if (gl == null || quad == null || !active)
			return;

		float rootPixelX = rootX * width;
		float renderHeight = rootY * height;
		ratio = computeScale(height, renderHeight);
		updatePosition(viewWidth, viewHeight, offsetX, width, height);
		drawWidth = imageWidth() * ratio;
		drawHeight = imageHeight() * ratio;
		float phase = getPhase();
		if (isVisible(width, offsetX, viewWidth, (int)(imageWidth() * ratio), (int)rootPixelX)) {
			float range = Math.abs(phase - 0.5f) * 2;
			// After the next two steps, swing is sharedScale*baseScale*amplitude and minAngle is
			// center shifted by half the extra swing.
			float swing = sharedScale * baseScale * amplitude - amplitude;
			float minAngle = center - 0.5f * swing;
			swing += amplitude;
		    // Near phase 0 or 1 the low end rises, and near 0.5 the peak drops, each by up to 8%
		    // of the swing, which softens the turns.
		    if (range > 0.85f)
		    	minAngle += (range - 0.85f) / 0.15f * (0.08f * swing);
		    else if (range < 0.15f)
		    	swing -= (1 - range / 0.15f) * (0.08f * swing);
			// Triangle wave over the phase. With scales 1, center 10, amplitude 20 and phase 0.25,
			// the angle is 20.
			angle = phase < 0.5 ? minAngle + swing * (phase * 2f) : minAngle + swing  - swing * ((phase - 0.5f) * 2f);
			int color = tintReddish ? Color.rgb(255, 200, 212) : 0xffffffff;
			// the center of the image lies at the root position
			float x = rootPixelX - 0.5f * imageWidth() * ratio;
			// the bottom of the image lies at the root position
			float y = renderHeight - imageHeight() * ratio;
			float sizeX = imageWidth() * ratio;
			float sizeY = imageHeight() * ratio;
			relativeX = x / width;
			relativeY = y / height;
			// size at least 1
			quad.draw(gl, angle, pivot, x - offsetX, y, sizeX >= 1 ? sizeX : 1, sizeY >= 1 ? sizeY : 1, (int) (255.0 * getOpacity()), Util.combineColors(tint, color));
		}
	}

	/**
	 * Largest allowed scale.
	 */
	@Override
	public float getMaxScale() {
		// A scale above 10, as set by maximize, means "as large as fits": the remaining height
		// over the visible fraction. With rootY 0.6 and threshold 0.2 that is 0.5. The result is
		// capped by maxSize.
		return Math.min((scale <= 10) ? scale : (1 - rootY) / (1.0f - AppConfig.instance.getTransparencyThreshold()), maxSize);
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
		return imageHeight() * computeScale(renderHeight, renderHeight * rootY) / renderHeight;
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
