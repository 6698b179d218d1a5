/*
 * Loads drawable resources at a power-of-two sample size, stepping to coarser samples when
 * decoding runs out of memory, and composites two bitmaps onto a new one. loadScaledBitmap reads
 * only the image bounds, turns the ratio to the requested maximum into a starting exponent and
 * hands off to loadSampledBitmap, which tries up to eight exponents. overlayBitmaps shrinks each
 * layer to fit the target while keeping its aspect ratio and paints the background first and the
 * foreground over it.
 */
package com.bridevan.wallpaper.mainlib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class BitmapUtils {
	
	public static Bitmap loadScaledBitmap(int resourceId, Resources res,
			int maxWidth, int maxHeight, int levelDelta, Bitmap.Config config) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inJustDecodeBounds = true;
		options.inDither = true;
		options.inPreferredConfig = config;
		
        BitmapFactory.decodeResource(res, resourceId, options);
        
        // Base exponent before size correction; for example levelDelta 0 with a 4096 by 4096 image
        // and 1024 limits gives ratio 4, the loop adds 2, and levelScale 7 means a first sample
        // size of 128.
        int levelScale = 5 - levelDelta; 

        // BitmapFactory reports -1 sizes when the bounds decode fails, in which case the base
        // exponent is used as is.
        if (options.outWidth != -1 && options.outHeight != -1)
        {
            // Find the correct scale value. It should be the power of 2.
        	int widthRatio = options.outWidth / maxWidth;
        	int heightRatio = options.outHeight / maxHeight;
        	// Integer division means an image no larger than the limits gives ratio 0 or 1 and
        	// adds nothing.
        	int scale = Math.min(widthRatio, heightRatio);
        	
            // Adds floor(log2(scale)) to the exponent, so a ratio of 5 adds 2.
            while (scale >= 2) {
            	scale = scale / 2;
            	levelScale++;
            }
        }
        
        return loadSampledBitmap(resourceId, res, levelScale, config);
	}
	
	public static Bitmap loadBitmap(int resourceId, Resources res, int levelScale) {
		return loadSampledBitmap(resourceId, res, levelScale, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap loadSampledBitmap(int resourceId, Resources res, int levelScale, Bitmap.Config config) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;       // do not scale image to display resolution
		options.inDither = true;
		options.inPreferredConfig = config;
		
		Bitmap m_Bitmap = null;
		
		// Tries exponents levelScale to levelScale + 7, doubling the sample size each step, and
		// returns the first bitmap that decodes.
		for (int i = levelScale; i < levelScale + 8; i++) {
			
			// For example i = 3 decodes at 1/8 of the width and height.
			options.inSampleSize = (int)Math.pow(2, i);

			try
			{
				m_Bitmap = BitmapFactory.decodeResource(res, resourceId, options);
				if (m_Bitmap != null) {
					return m_Bitmap; // Bitmap could be loaded, return it
				}
			}
			catch (OutOfMemoryError err)
			{
				// out of memory - reset bitmap and smart-sample by factor of 2 - then repeat
				AppUtils.log("loading of bitmap failed. Bitmap: " + resourceId + ", ratio: 1/" + i);
				m_Bitmap = null;
			}
		}
		
		// Null here means all eight sample sizes failed.
		return m_Bitmap;
	}
	
	/**
	 * Either input may be null and is then skipped; the output uses the background's config, or
	 * ARGB_8888 without one, and the method returns null if that bitmap cannot be allocated.
	 */
	public static Bitmap overlayBitmaps(Bitmap foreground, Bitmap background, int width, int height, boolean padding) {
		int fgWidth = foreground != null ? foreground.getWidth() : 0;
		int fgHeight = foreground != null ? foreground.getHeight() : 0;
		
		int bgWidth = background != null ? background.getWidth() : 0;
		int bgHeight = background != null ? background.getHeight() : 0;

		Bitmap bitmapOverlay = null;
		
		try {
			bitmapOverlay = Bitmap.createBitmap(width, height,
					background != null ? background.getConfig() : Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError error) {
			bitmapOverlay = null;
		}
		
		if (bitmapOverlay != null) {
			Canvas canvas = new Canvas(bitmapOverlay);
			
			if (background != null) {
				Point size = fitSize(bgWidth, bgHeight, width, height);

				// With padding each layer is centred in the output; without it both are pinned to
				// the top-left corner.
				int offsetX = padding ? (width - size.x) / 2 : 0;
				int offsetY =  padding ? (height - size.y) / 2 : 0;
				
				canvas.drawBitmap(background, null, new Rect(offsetX, offsetY,
						size.x + offsetX, size.y + offsetY), null);
			}
			
			if (foreground != null) {
				Point size = fitSize(fgWidth, fgHeight, width, height);

				int offsetX = padding ? (width - size.x) / 2 : 0;
				int offsetY =  padding ? (height - size.y) / 2 : 0;
				
				canvas.drawBitmap(foreground, null, new Rect(offsetX, offsetY,
						size.x + offsetX, size.y + offsetY), null);
			}
		}
		
		return bitmapOverlay;
	}
	
	/**
	 * Both bitmaps must be non-null; smallest picks the smaller width and height, otherwise the
	 * larger, and layers are drawn unpadded.
	 */
	public static Bitmap overlayBitmapsFit(Bitmap foreground, Bitmap background, boolean smallest) {
		int fgWidth = foreground.getWidth();
		int fgHeight = foreground.getHeight();
		
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		
		int outputWidth = smallest ? Math.min(fgWidth, bgWidth) : Math.max(fgWidth, bgWidth);
		int outputHeight = smallest ? Math.min(fgHeight, bgHeight) : Math.max(fgHeight, bgHeight);
		
		return overlayBitmaps(foreground, background, outputWidth, outputHeight, false);
	}
	
	/**
	 * Only shrinks, never enlarges: 2000 by 1000 into 1000 by 1000 gives scale 0.5 and 1000 by
	 * 500, while 500 by 400 stays unchanged.
	 */
	private static Point fitSize(int width, int height, int maxWidth, int maxHeight) {
		float scale = Math.min(((float)maxWidth / width), ((float)maxHeight / height));
		
		return new Point(scale < 1 ? (int)(scale * width) : width, scale < 1 ? (int)(scale * height) : height);
	}
}
