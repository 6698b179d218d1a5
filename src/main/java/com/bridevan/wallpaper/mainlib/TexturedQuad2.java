/*
 * Draws a textured rectangle filling the view with the GL_OES_draw_texture extension. Each draw
 * binds the texture, sets a crop rectangle from the horizontal scroll offset and the scale, then
 * draws at the fixed x, y, z given at construction. The texture and scale are public fields a
 * caller may replace between frames.
 */
package com.bridevan.wallpaper.mainlib;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class TexturedQuad2 implements Drawable {
	
	public TexturedQuad2(GL10 glContext, GlTexture texture) {
		// Places the quad at the origin with z 0.
		this(glContext, texture, 0, 0, 0);
	}
	
	public TexturedQuad2(GL10 glContext, GlTexture texture, int x, int y, int z) {
		gl = glContext;
		this.x = x; this.y = y; this.z = z;
		this.texture = texture;
	}
	
	@Override
	public void setLayer(int layer) {
		this.layer = layer;
	}
	
	@Override
	public void setHidden(boolean hidden) {
		return;
	}
	
	@Override
	public float getAlpha() {
		return 1f;
	}
	
	@Override
	public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		if (texture != null) {
			// The crop rectangle is texture state, so the texture must be bound before it is set.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
			// The crop rectangle is {u, v, width, height} in texels. Starting at requestedHeight
			// with a negative height flips the image vertically. With scale 1 and viewWidth 480, the
			// crop is 480 texels wide.
			cropRect[0] = (int)(offsetX / scale);
			cropRect[1] = texture.requestedHeight;
			// Dividing by scale samples fewer texels for a larger scale: scale 2, offsetX 200 and
			// viewWidth 480 give u 100 and width 240, shown magnified twice.
			cropRect[2] = (int)(viewWidth / scale);
			cropRect[3] = -texture.requestedHeight;
	        ((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
	        ((GL11Ext)gl).glDrawTexiOES(x, y, z, viewWidth, viewHeight);
		}
	}
	
	@Override
	public boolean isReady() {
		return ready;
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public boolean isInteractive() {
		return true;
	}
	
	protected GL10 gl;
	private boolean ready = false;
	protected final float defaultScale = 0.4f;
	protected int[] cropRect = new int[4];
	protected int layer = -1;
	private final int x, y, z;
	
	public GlTexture texture = null;
	/**
	 * Screen pixels per texel in the crop; it must not be zero, since draw divides by it.
	 */
	public float scale = 1f;
}
