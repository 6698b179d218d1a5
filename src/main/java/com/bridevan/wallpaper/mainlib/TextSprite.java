package com.bridevan.wallpaper.mainlib;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * A box sprite with an optional text sprite; layer, visibility and slide offset are forwarded to
 * both.
 */
public class TextSprite extends Sprite {

	public TextSprite(GL10 gl, GlTexture textureBox, String text, int textSize,
			Typeface typeface, float x, float y, float width, float height, float alpha) {
		
		topY = y;
		heightRatio = height;
		
		// Null or empty text leaves textSprite null, and every use checks for that.
		boolean noText = text == null || text.compareTo("") == 0;

		boxSprite = new Sprite(gl, textureBox, x, y, -50.0f, height);
				
		if (!noText) {
			// Text is rendered with 0.987 of the box width as its width limit.
			Bitmap textImage = AppUtils.createTextBitmap(text, textSize, typeface, 0.987f * boxSprite.getWidth());
			int newHeight = textImage.getHeight();
			int newWidth = textImage.getWidth();
			
			// requestedWidth and requestedHeight are set from the size before this conversion, so
			// layout uses the text's own size.
			textImage = AppUtils.toPowerOfTwo(textImage);

			textTexture = new GlTexture(gl);
			textTexture.load(textImage);
			textTexture.requestedWidth = newWidth;
			textTexture.requestedHeight = newHeight;

			// This local shadows the field. Text height is capped at 0.8 of the box and centred
			// vertically. Ratio 0.5 and height 0.2 give textY = y + 0.05 and textHeight 0.1.
			float heightRatio = Math.min(0.8f, (float)textTexture.requestedHeight / textureBox.requestedHeight);
			textY = y + 0.5f * (1f - heightRatio) * height;
			textHeight = heightRatio * height;
			
			textSprite = new Sprite(gl, textTexture, x, textY, -50.0f, textHeight);
			textSprite.setAlpha(alpha);
		}
		
		boxSprite.setAlpha(alpha);

		setBounds(x, y, width, height);
	}
	
	@Override
	public void setBounds(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
	}
	
	@Override
	public void setLayer(int layer) {
		boxSprite.setLayer(layer);
		
		if (textSprite != null) {
			textSprite.setLayer(layer);
		}
	}
	
	@Override
	public void draw(int viewHeight, int viewWidth, int bottomPos, int rightPos, int maxValue) {
		if (visible) {
			boxSprite.draw(viewHeight, viewWidth, bottomPos, rightPos, maxValue);
			
			if (textSprite != null) {
				// Half the gap between the box's and the text's drawn widths centres the text
				// horizontally.
				float textOrigin = ((float)boxSprite.getWidth() * maxValue * heightRatio / boxSprite.getHeight())
						- ((float)textSprite.getWidth() * maxValue * textHeight / textSprite.getHeight());
				
				textOrigin = textOrigin / 2f / (boxSprite.isRightAligned() ? viewHeight : rightPos);
				
				// Portrait right-aligned boxes move the text by slide offset; otherwise by bounds.
				if (viewHeight > viewWidth && boxSprite.isRightAligned()) {
					textSprite.setSlideOffset(true, textOrigin + boxSprite.getOffset(true));
				} else {
					textSprite.setBounds(textOrigin + boxSprite.getOffset(false), textY, -50.0f, textHeight);
				}
				textSprite.draw(viewHeight, viewWidth, bottomPos, rightPos, maxValue);
			}
		}
	}
	
	@Override
	public void setSlideOffset(boolean layer, float offset) {
		boxSprite.setSlideOffset(layer, offset);
		
		if (textSprite != null) {
			textSprite.setSlideOffset(layer, offset);
		}
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public void setDepth(int depth) {
		if (boxSprite != null) {
			boxSprite.setDepth(depth);
		}
		
		super.setDepth(depth);
	}
	
	@Override
	public void setVisible(boolean visible) {
		boxSprite.setVisible(visible);
		
		if (textSprite != null) {
			textSprite.setVisible(visible);
		}
	}
	
	/**
	 * onClick fires on ACTION_UP inside the zone only if the last ACTION_DOWN was inside too.
	 * clickState 3 then blocks repeats until the next inside down. Returns true only for the up
	 * that fired.
	 */
	public boolean handleTouch(MotionEvent event, int bottomPos, int rightPos, int viewHeight, int viewWidth, int maxValue) {
		boolean handledHere = false;

		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();
		
		int xStart = (int) boxSprite.getScreenX(bottomPos, rightPos, viewHeight, viewWidth);
		// The hit zone comes from the box geometry, scaled by maxValue.
		int yStart = (int) (topY * maxValue);
		float sizeFactor = maxValue * heightRatio / boxSprite.getHeight();
		float widthEnd = boxSprite.getWidth() * sizeFactor;
		float heightEnd = heightRatio * maxValue;
		
		boolean inZone = x >= xStart && x <= xStart + widthEnd && y >= yStart && y <= yStart + heightEnd;
		
		if (inZone) {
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
		// Only the text texture created here is deleted; textureBox belongs to the caller.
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
	
	private int clickState = 0;
}
