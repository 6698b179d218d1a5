package com.bridevan.wallpaper.mainlib;

import javax.microedition.khronos.opengles.GL10;

/**
 * Badge shown on shared screenshots: anchored to the screen, not the wallpaper, so that it lands
 * in the captured picture at x (a fraction of the view width).
 */
public class ShareButtonSprite extends Sprite {
	public ShareButtonSprite(WallpaperRenderer renderer, GL10 gl, GlTexture texture, float x, float y, float width, float height) {
		super(gl, texture, x, y, width, height);
		setSlideOffset(true, x);
	}
}
