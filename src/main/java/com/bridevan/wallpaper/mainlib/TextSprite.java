/*
 * Draws a box sprite with an optional text label rendered from a bitmap into its own texture and
 * sprite on top of it. Layer, visibility, tint and slide offset calls go to the box and, when
 * present, the text sprite. Each draw re-centres the text horizontally inside the box, and
 * handleTouch turns a press and release inside the box into one onClick call.
 */
package com.bridevan.wallpaper.mainlib;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class TextSprite extends Sprite {

	public TextSprite(GL10 gl, GlTexture textureBox, String text, int textColor,
			Typeface typeface, float x, float y, float z, float height, float alpha) {
		
		topY = y;
		heightRatio = height;
		
		// Null or empty text gives a box with no text sprite or texture.
		boolean noText = text == null || text.compareTo("") == 0;

		// Both child sprites sit at z -50; the z argument reaches only this sprite's own
		// setBounds.
		boxSprite = new Sprite(gl, textureBox, x, y, -50.0f, height);
				
		if (!noText) {
			// The text bitmap is limited to 0.987 of the box width.
			Bitmap textImage = AppUtils.createTextBitmap(text, textColor, typeface, 0.987f * boxSprite.getWidth());
			// The sizes are read before toPowerOfTwo runs, so requestedWidth and requestedHeight
			// keep the text bitmap's own dimensions.
			int newHeight = textImage.getHeight();
			int newWidth = textImage.getWidth();
			
			textImage = AppUtils.toPowerOfTwo(textImage);

			textTexture = new GlTexture(gl);
			textTexture.load(textImage);
			textTexture.requestedWidth = newWidth;
			textTexture.requestedHeight = newHeight;

			// Text height is capped at 0.8 of the box and centred vertically. Ratio 0.5 and height 0.2
			// give textY = y + 0.05 and textHeight 0.1.
			float textRatio = Math.min(0.8f, (float)textTexture.requestedHeight / textureBox.requestedHeight);
			textY = y + 0.5f * (1f - textRatio) * height;
			textHeight = textRatio * height;
			
			textSprite = new Sprite(gl, textTexture, x, textY, -50.0f, textHeight);
			textSprite.setAlpha(alpha);
		}
		
		boxSprite.setAlpha(alpha);

		setBounds(x, y, z, height);
	}
	
	@Override
	public void setBounds(float x, float y, float z, float height) {
		super.setBounds(x, y, z, height);
	}
	
	@Override
	public void setLayer(int layer) {
		boxSprite.setLayer(layer);
		
		if (textSprite != null) {
			textSprite.setLayer(layer);
		}
	}
	
	@Override
	public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		if (visible) {
			boxSprite.draw(viewWidth, viewHeight, offsetX, backgroundWidth, backgroundHeight);
			
			if (textSprite != null) {
				// Box width minus text width, each scaled to its drawn height in pixels; halved
				// and divided by the view or background width it becomes a centring offset, so a
				// 400 pixel box, 200 pixel text and background width 1000 give 0.1.
				float textOrigin = ((float)boxSprite.getWidth() * backgroundHeight * heightRatio / boxSprite.getHeight())
						- ((float)textSprite.getWidth() * backgroundHeight * textHeight / textSprite.getHeight());
				
				textOrigin = textOrigin / 2f / (boxSprite.isRightAligned() ? viewWidth : backgroundWidth);
				
				// Landscape right-aligned boxes move the text by slide offset; otherwise by bounds.
				if (viewWidth > viewHeight && boxSprite.isRightAligned()) {
					textSprite.setSlideOffset(true, textOrigin + boxSprite.getOffset(true));
				} else {
					textSprite.setBounds(textOrigin + boxSprite.getOffset(false), textY, -50.0f, textHeight);
				}
				textSprite.draw(viewWidth, viewHeight, offsetX, backgroundWidth, backgroundHeight);
			}
		}
	}
	
	@Override
	public void setSlideOffset(boolean rightAligned, float offset) {
		boxSprite.setSlideOffset(rightAligned, offset);
		
		if (textSprite != null) {
			textSprite.setSlideOffset(rightAligned, offset);
		}
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public void setTint(int color) {
		// Only the box is tinted directly; the text sprite gets no tint call.
		if (boxSprite != null) {
			boxSprite.setTint(color);
		}
		
		super.setTint(color);
	}
	
	@Override
	public void setVisible(boolean visible) {
		boxSprite.setVisible(visible);
		
		if (textSprite != null) {
			textSprite.setVisible(visible);
		}
	}
	
	/**
	 * Returns true only for the release that fires onClick; move events change nothing.
	 */
	public boolean handleTouch(MotionEvent event, int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		boolean handledHere = false;

		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();
		
		int xStart = (int) boxSprite.getScreenX(viewWidth, viewHeight, offsetX, backgroundWidth);
		// The hit zone comes from the box geometry, scaled by backgroundHeight.
		int yStart = (int) (topY * backgroundHeight);
		float sizeFactor = backgroundHeight * heightRatio / boxSprite.getHeight();
		float widthEnd = boxSprite.getWidth() * sizeFactor;
		float heightEnd = heightRatio * backgroundHeight;
		
		boolean inZone = x >= xStart && x <= xStart + widthEnd && y >= yStart && y <= yStart + heightEnd;
		
		if (inZone) {
			// A press inside arms clickState to 0, a release inside while armed fires onClick once
			// and disarms to 3, and a press or release outside disarms.
			if (action == MotionEvent.ACTION_UP) {
				if (clickState == 0) {
					clickState = 3;
					handledHere = true;
					
					onClick();
				}
			} else if (action == MotionEvent.ACTION_DOWN) {
				clickState = 0;
			}
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			clickState = 3;
		}
		
		return handledHere;
	}
	
	protected void onClick() {
		return;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Frees the text texture when the object is collected, before the base class cleanup.
		if (textTexture != null) {
			textTexture.deleteTexture();
		}
		
		super.finalize();
	}
	
	private GlTexture textTexture = null;
	private Sprite textSprite = null;
	private float textY = 0f, textHeight = 0f;

	private final Sprite boxSprite;
	private final float topY, heightRatio;
	
	/**
	 * 0 means a press landed inside and a click may fire; 3 means disarmed.
	 */
	private int clickState = 0;
}
