package com.bridevan.wallpaper.mainlib;

import android.graphics.Typeface;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu button that opens the flower editing screen.
 */
public class ExtraButton extends TextSprite {
	private final WallpaperRenderer renderer;

	public ExtraButton(WallpaperRenderer renderer, GL10 gl, GlTexture textureBox, String text, int textColor, Typeface typeface,
			float x, float y, float z, float height, float alpha) {
		super(gl, textureBox, text, textColor, typeface, x, y, z, height, alpha);
		this.renderer = renderer;
	}

	@Override
	protected void onClick() {
		renderer.openEditScreen();
	}
}
