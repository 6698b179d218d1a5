package com.bridevan.wallpaper.mainlib;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured rectangle placed in fractions of the wallpaper and drawn in screen pixels, lit by the
 * backdrop colour. Bounds are x, y, a depth z and a height: a height of 0 or less draws the raw
 * size times the scale, otherwise the texture keeps its aspect; z does not change the drawing.
 * Screen-anchored sprites (setSlideOffset(true, ..)) ignore the scroll and measure x in view
 * widths: the slide offset in landscape, the bounds' x in portrait. Others scroll with the
 * wallpaper, slowed by their depth. Hidden, invisible or inactive sprites are not drawn.
 */
public class Sprite implements Drawable {
	protected GL10 gl;
	protected GlTexture texture;
	protected TexturedQuad quad;
	protected boolean visible = true;
	protected boolean active = true;
	protected boolean hidden = false;
	protected float scale = 1f;
	private float x, y, z, height;
	private float slideOffset, depth;
	private boolean rightAligned;
	private float alpha = 1f, opacity = 1f;
	private int color = 0xffffffff, backdrop = 0xffffffff;
	private int layer;
	private int boundId = -1, boundWidth, boundHeight;

	protected Sprite() {
		quad = new TexturedQuad();
	}

	public Sprite(GL10 gl, GlTexture texture) {
		this();
		this.gl = gl;
		this.texture = texture;
		bindTexture();
	}

	public Sprite(GL10 gl, GlTexture texture, float x, float y, float z, float height) {
		this(gl, texture);
		setPlacement(x, y, z, height);
	}

	/** Points the quad at the texture again after the texture was (re)loaded. */
	protected void bindTexture() {
		if (texture != null && quad != null && texture.width > 0 && texture.height > 0
				&& (texture.textureId != boundId || texture.requestedWidth != boundWidth || texture.requestedHeight != boundHeight)) {
			quad.setTexture(gl, texture);
			boundId = texture.textureId;
			boundWidth = texture.requestedWidth;
			boundHeight = texture.requestedHeight;
		}
	}

	@Override
	public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		if (!visible || hidden || !active || gl == null || quad == null || texture == null)
			return;
		bindTexture();
		quad.draw(gl, 0, 0, getScreenX(viewWidth, viewHeight, offsetX, backgroundWidth), y * backgroundHeight,
				drawnWidth(backgroundHeight), drawnHeight(backgroundHeight),
				(int) (255 * getOpacity()), Util.combineColors(color, backdrop));
	}

	float drawnHeight(int backgroundHeight) {
		return height > 0 ? height * backgroundHeight : getHeight();
	}

	float drawnWidth(int backgroundHeight) {
		if (height <= 0)
			return getWidth();
		return getRawHeight() > 0 ? drawnHeight(backgroundHeight) * getRawWidth() / getRawHeight() : 0;
	}

	float getScreenX(int viewWidth, int viewHeight, int offsetX, int backgroundWidth) {
		if (rightAligned)
			return (viewWidth > viewHeight ? slideOffset : x) * viewWidth;
		return x * backgroundWidth - offsetX * (1f - depth);
	}

	/** Uploads the bitmap (recycled by the upload) with the given raw size; true on success. */
	public boolean setBitmap(Bitmap bitmap, int width, int height, boolean loadPreMultiplied) {
		boolean loaded = texture.load(bitmap, width, height, loadPreMultiplied);
		bindTexture();
		return loaded;
	}

	/** The bitmap stacks that many frames vertically; the sprite shows the top one. */
	public boolean setBitmap(Bitmap bitmap, int width, int height, int layers) {
		return setBitmap(bitmap, width, height / Math.max(1, layers), false);
	}

	public void setBounds(float x, float y, float z, float height) {
		setPlacement(x, y, z, height);
	}

	protected void setPlacement(float x, float y, float z, float height) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.height = height;
	}

	/** Sets the third bound, the depth z. */
	public void setZPos(float z) {
		this.z = z;
	}

	public void setSlideOffset(boolean rightAligned, float offset) {
		this.rightAligned = rightAligned;
		slideOffset = offset;
	}

	float getOffset(boolean slide) {
		return slide ? slideOffset : x;
	}

	boolean isRightAligned() {
		return rightAligned;
	}

	int getRawWidth() {
		return texture != null ? texture.requestedWidth : 0;
	}

	int getRawHeight() {
		return texture != null ? texture.requestedHeight : 0;
	}

	int getWidth() {
		return (int) (getRawWidth() * scale);
	}

	int getHeight() {
		return (int) (getRawHeight() * scale);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** Parallax: a depth of d scrolls the sprite at 1 - d of the wallpaper's speed. */
	public void setDepth(float depth) {
		this.depth = depth;
	}

	/** Sets the colour the texture is tinted with. */
	public void setTint(int color) {
		setColor(color);
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public void setBackdropColor(int color) {
		backdrop = color;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public float getAlpha() {
		return alpha;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public float getOpacity() {
		return alpha * opacity;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public boolean isInteractive() {
		return !hidden;
	}

	@Override
	public boolean isReady() {
		return texture == null || texture.textureId != -1;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void setLayer(int layer) {
		this.layer = layer;
	}

	@Override
	public int getLayer() {
		return layer;
	}
}
