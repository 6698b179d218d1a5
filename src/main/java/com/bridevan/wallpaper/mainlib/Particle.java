package com.bridevan.wallpaper.mainlib;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite that stays still until setActive(true) and never shows above its maximum opacity.
 */
public class Particle extends Sprite {
	private float maxAlpha = 1f;

	public Particle(GL10 gl, GlTexture texture) {
		super(gl, texture);
		active = false;
	}

	public void setMaxAlpha(float maxAlpha) {
		this.maxAlpha = maxAlpha;
	}

	@Override
	public float getOpacity() {
		return Math.min(super.getOpacity(), maxAlpha);
	}
}
