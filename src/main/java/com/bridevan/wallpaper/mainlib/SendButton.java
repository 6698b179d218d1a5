package com.bridevan.wallpaper.mainlib;

import android.graphics.Typeface;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu button that asks the next frame for a screenshot to share.
 */
public class SendButton extends TextSprite {
	private final WallpaperRenderer renderer;

	public SendButton(WallpaperRenderer renderer, GL10 gl, GlTexture textureBox, String text, int textColor, Typeface typeface,
			float x, float y, float z, float height, float alpha) {
		super(gl, textureBox, text, textColor, typeface, x, y, z, height, alpha);
		this.renderer = renderer;
	}

	@Override
	protected void onClick() {
		renderer.screenshotPending = true;
	}
}
