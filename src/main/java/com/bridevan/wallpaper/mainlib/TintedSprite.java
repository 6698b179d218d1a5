/*
 * Draws its texture through a second TexturedQuad across the whole view, using the colour and
 * alpha last given to setTint.
 */
package com.bridevan.wallpaper.mainlib;

import javax.microedition.khronos.opengles.GL10;

public class TintedSprite extends TexturedQuad2 {
    /**
     * As an Android colour int, -1 equals 0xFFFFFFFF, which is opaque white; it keeps that value
     * until setTint is called.
     */
    private int tintColor = -1;
    private int alpha = 0xff;

    /**
     * This quad shares the sprite's texture and does all of the drawing in draw.
     */
    private final TexturedQuad tintHelper;

    public TintedSprite(GL10 _gl, GlTexture texture) {
        super(_gl, texture);
        tintHelper = new TexturedQuad();
        tintHelper.setTexture(_gl, texture);
    }

    public void setTint(int rgbColor, int alpha) {
        this.tintColor = rgbColor;
        this.alpha = alpha;
    }

    @Override
    public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
        // The offset and background sizes are ignored; the colour and alpha from setTint are used
        // instead.
        tintHelper.draw(gl, 0, 0, 0, 0, viewWidth, viewHeight, alpha, tintColor);
    }

    @Override
    public float getAlpha() {
        return -10.f;
    }
}
