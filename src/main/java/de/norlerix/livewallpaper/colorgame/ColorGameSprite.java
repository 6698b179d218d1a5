/*
 * Sprite that keeps a reference to the ColorGameEngine creating it; the engine uses it for its
 * tinted circle.
 */
package de.norlerix.livewallpaper.colorgame;

import com.bridevan.wallpaper.mainlib.GlTexture;
import com.bridevan.wallpaper.mainlib.Sprite;

import javax.microedition.khronos.opengles.GL10;

class ColorGameSprite extends Sprite {
	final ColorGameEngine engine;
	
	ColorGameSprite(ColorGameEngine engine, GL10 gl, GlTexture texture, float xpos, float ypos, float zPos, float range) {
		super(gl, texture, xpos, ypos, zPos, range);
		this.engine = engine;
	}
	
	/**
	 * Empty override, so layer assignments to this sprite have no effect.
	 */
	@Override public void setLayer(final int layer) {
	}

}
