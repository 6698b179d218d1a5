/*
 * Redraws the square on every onDraw from two gradients combined by multiplication. One runs
 * vertically from white to black for value, the other horizontally from white to the pure hue for
 * saturation.
 */
package com.bridevan.wallpaper.mainlib.ambilwarna;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation/value square for one hue: saturation grows to the right, value grows upward.
 */
public class AmbilWarnaKotak extends View {
	private final Paint paint = new Paint();
	/**
	 * Saturation and value stay 1, so HSVToColor gives the pure hue at the right edge. Only the
	 * hue entry ever changes.
	 */
	private final float[] hsv = { 0f, 1f, 1f };

	public AmbilWarnaKotak(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setHue(float hue) {
		hsv[0] = hue;
		// invalidate schedules onDraw, which rebuilds the shaders with the new hue.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getMeasuredWidth(), h = getMeasuredHeight();
		// The top-left corner is white times white, which is white; the top-right is white times
		// the hue, which is the hue; the bottom row is all black.
		Shader value = new LinearGradient(0f, 0f, 0f, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(0f, 0f, w, 0f, Color.WHITE, Color.HSVToColor(hsv), Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0f, 0f, w, h, paint);
	}
}
