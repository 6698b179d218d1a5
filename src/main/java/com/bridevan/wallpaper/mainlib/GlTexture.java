/*
 * Wraps one OpenGL ES 1.x texture and the sizes recorded when it was loaded. Every load overload
 * funnels into loadTexture. It drops any texture already held, generates and binds a new ID, and
 * sets filtering, clamping and modulate mode. It then uploads the bitmap through GLUtils or a
 * manual RGBA byte copy, recycles the bitmap and sets a crop rectangle. TexturedQuad later reads
 * textureId, the bitmap size, the requested size and placeholder to build its texture coordinates.
 */
package com.bridevan.wallpaper.mainlib;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Holds a texture and its dimensions.
 */
public class GlTexture {

	/**
	 * Scratch buffers are allocated once per class, sized in pixels from the configured cache
	 * limit, and reused by every uploadPixels call.
	 */
	private static final int maxTextureSize = AppConfig.instance.getCacheLimit();
	private static final int[] pixelBuffer = new int[maxTextureSize];
	// pixels in RGBA byte order
    private static final byte[] byteBuffer = new byte[maxTextureSize * 4];
    /**
     * Width of the loaded bitmap
     */
    public int width = 0;
    /**
     * Height of the loaded bitmap
     */
    public int height = 0;
	/**
	 * -1 means no GL texture is held; loadTexture and deleteTexture keep that meaning.
	 */
	public int textureId = -1;
	/**
	 * The requested size may be smaller than the bitmap; TexturedQuad divides it by width and
	 * height to sample only that region.
	 */
	public int requestedWidth = 0;
	public int requestedHeight = 0;
	public int padding = 0;
	public boolean placeholder = false;
	private final GL10 gl;
	public GlTexture(GL10 gl) {
		this.gl = gl;
	}
    public static void uploadPixels(GL10 gl, Bitmap bitmap) {
    	// loadTexture catches this exception and falls back to GLUtils.texImage2D.
    	if (bitmap.getWidth() * bitmap.getHeight() > maxTextureSize)
			throw new RuntimeException("Bitmap too big for non pre-multiplied loading: " + bitmap.toString());
		int pixel;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		bitmap.getPixels(pixelBuffer, 0, width, 0, 0, width, height);

		int bufferIndex = 0;
		// Android packs each pixel as an ARGB int; this reorders it into R, G, B, A bytes, so
		// 0x80FF0000 becomes FF 00 00 80.
		for (int i = 0; i < pixelBuffer.length; i++) {
			pixel = pixelBuffer[i];
			byteBuffer[bufferIndex++] = (byte) ((pixel >> 16) & 0xFF); // R
			byteBuffer[bufferIndex++] = (byte) ((pixel >> 8) & 0xFF); // G
			byteBuffer[bufferIndex++] = (byte) (pixel & 0xFF); // B
			byteBuffer[bufferIndex++] = (byte) (pixel >> 24); // A
		}
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ByteBuffer.wrap(byteBuffer));
    }
    private static boolean isPowerOfTwo(final int x) {

    	// only a power of two equals its highest one bit
    	return Integer.highestOneBit(x) == x;
}
	public void deleteTexture() {
		int[] texture = { textureId };
		gl.glDeleteTextures(1, texture, 0);
		textureId = -1;
	}


	public boolean load(Bitmap bmp) {
		return load(bmp, bmp.getWidth(), bmp.getHeight());
	}

	public boolean load(Bitmap bitmap, int desiredWidth, int desiredHeight) {
		return load(bitmap, desiredWidth, desiredHeight, false);
	}
	/**
	 * Loads given image.
	 * @param bitmap The image
	 * @param w requested width
	 * @param h requested height
	 * @param loadPreMultiplied If true, load the pixels without pre-multiplied alpha
	 */
	public boolean load(Bitmap bitmap, int w, int h, boolean loadPreMultiplied) {
		return loadTexture(bitmap, w, h, loadPreMultiplied, true);
	}

	public boolean loadTexture(Bitmap bitmap, int w, int h, boolean loadPreMultiplied, boolean recycleImages) {
		requestedWidth = w;
		requestedHeight = h;

		// Sizes are recorded before the GL check, so they reflect the bitmap even when false is
		// returned.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		if (gl == null) {
			Util.log("Failed to load resource.  Context/GL is NULL");
			return false;
		}
		int errorCode = 0;
		boolean success = true;

		if (textureId != -1) {
			deleteTexture();
		}

		int[] textures = new int[1];
		int[] cropRect = new int[4];
		gl.glGenTextures(1, textures, 0); // Generate texture-ID array for 1 IDs
		textureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId); // Bind it to texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR); // Linear Filter
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		// Any Exception or Error from the manual upload, including an oversized bitmap, turns the
		// flag off so the GLUtils path below still uploads the image.
		if (loadPreMultiplied) {
			try {
				uploadPixels(gl, bitmap);
			}
			catch (Exception e) {
				Util.log("Non pre-multiplied loading failed." + bitmap.toString());
				loadPreMultiplied = false;
			}
			catch (Error e) {
				Util.log("Non pre-multiplied loading failed." + bitmap.toString());
				loadPreMultiplied = false;
			}
		}
		if (!loadPreMultiplied)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		if (AppConfig.instance.isCustomSplash() && (!isPowerOfTwo(width) || !isPowerOfTwo(height) || bitmap!= null && !isPowerOfTwo(bitmap.getWidth()) || bitmap!= null && !isPowerOfTwo(bitmap.getHeight())))
			Util.log("Image is not power of two: " + width + " x " + height);
		// All load overloads pass true, so after them the caller's bitmap is recycled and must not
		// be drawn again.
		if (bitmap != null && recycleImages)
			bitmap.recycle();
		// The crop rectangle starts at row height with height -height, so the OES crop reads the
		// texture bottom-up.
		cropRect[0] = 0;
		cropRect[1] = height;
		cropRect[2] = width;
		cropRect[3] = -height;
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0); // Set Cropping

		// check for errors
		errorCode = gl.glGetError();
		// glGetError reports a flag raised by any GL call above, so a failure in generation,
		// upload or parameter setting yields false.
		if (errorCode != GL10.GL_NO_ERROR) {
			Util.log("GL Texture Load Error: " + errorCode);
			success = false;
		}
		return success;
	}

	public boolean load(Bitmap bitmap, boolean loadPreMultiplied) {
		return load(bitmap, bitmap.getWidth(), bitmap.getHeight(), loadPreMultiplied);
	}
}
