/*
 * Shows an editable pixel image as a sprite: the pixels live in a CPU-side RGBA ByteBuffer that is
 * re-sent to the GPU on every draw. The constructor fills an int array with one ARGB color and
 * hands it to initSprite, which sets things up only when the GL object is a GL11Ext. initTexture
 * sizes the buffer and takes over the given GlTexture, and uploadTexture creates the GL texture
 * from the array. setPixel and setPixelByIndex change single texels in the buffer, and draw pushes
 * the whole buffer with glTexSubImage2D before the base Sprite draws the quad.
 */
package de.norlerix.livewallpaper.colorgame;

import com.bridevan.wallpaper.mainlib.GlTexture;
import com.bridevan.wallpaper.mainlib.Sprite;
import com.bridevan.wallpaper.mainlib.TexturedQuad;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class PixelArraySprite extends Sprite {
	
	private int width, height;
	private ByteBuffer pixelBuffer = null;
	private final int textureCrop[] = new int[4];
	/**
	 * Stays false unless the GL object is a GL11Ext; draw then does nothing.
	 */
	private boolean supported = false;
	private int[] lastPixels = null;
	
	public PixelArraySprite(GL10 gl, GlTexture texture, float xpos, float ypos, float width, float height, int textureWidth, int textureHeight, int fillColor) {
		// One int per texel, 524288 for 1024x512, all set to fillColor.
		int[] pixels = new int[textureWidth * textureHeight];
		Arrays.fill(pixels, fillColor);
		initSprite(gl, texture, xpos, ypos, width, height, textureWidth, textureHeight, pixels);
	}
	
	private void configureGl(GL11 gl) {
		gl.glShadeModel(GL11.GL_FLAT);
		gl.glEnable(GL11.GL_TEXTURE_2D);			
	}
	
	private void initTexture(GL11 gl, int width, int height, int[] pixelData) {
		//same texture size
		this.width = width;
		this.height = height;
		texture.requestedWidth = this.width;
		texture.requestedHeight = this.height;
		texture.width = this.width;
		texture.height = this.height;

		textureCrop[0] = 0; //u
		textureCrop[1] = 0; //v
		textureCrop[2] = this.width;
		textureCrop[3] = this.height;
		try {
			// Four bytes per texel in RGBA order, so 1024x512 needs 2097152 bytes.
			pixelBuffer = ByteBuffer.allocate(this.width * this.height * 4);
		} catch (java.lang.OutOfMemoryError e) {
			// On OutOfMemoryError this waits one second and tries once more. If that fails too,
			// pixelBuffer stays null, the error is logged and no texture is uploaded, so setPixel
			// and updateTexture then do nothing.
			try {
				Thread.sleep(1*1000L);
			} catch (InterruptedException ex) {
			}
			try {
				pixelBuffer = ByteBuffer.allocate(this.width * this.height * 4);
			} catch (OutOfMemoryError ex) {
				pixelBuffer = null;
				com.adfonic.android.a.e.a("Allocation of ByteBuffer failed in PixelArrayDrawObject.", ex);
				return;
			}
		}
        
        // upload new texture
		configureGl(gl);
		// Flat shading and GL_TEXTURE_2D are set just before this, so texturing is enabled when
		// the texture is created.
		uploadTexture(gl, pixelData);
	}
	
	private void uploadTexture(GL11 gl, int[] pixelData) {
		// Any texture already held by this GlTexture (textureId other than -1) is deleted first,
		// including one loaded by the caller, so the GlTexture ends up owning only the pixel
		// texture.
		deleteTexture(gl);
		int[] dtex = new int[1];
		gl.glGenTextures(1, dtex, 0);
		texture.textureId = dtex[0];

		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture.textureId);
		// Linear filtering with edge clamping blends neighbouring texels without sampling from the
		// opposite border.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);
		fillBuffer(pixelData);
        lastPixels = pixelData;
		// Allocates the full-size texture from the freshly filled buffer; later frames only
		// replace its contents with glTexSubImage2D.
		gl.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, this.width,
				this.height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
				pixelBuffer);
	}
	
	// writes the rows bottom-up as RGBA bytes
	private void fillBuffer(int[] pixelData) {
		pixelBuffer.rewind();
		// Starts at the first pixel of the last row: with width 1024 and 524288 pixels that is
		// index 523264. Each pass then steps one row up, so the image is stored bottom-up. Each
		// ARGB int becomes the bytes R, G, B, A, so 0xFF000000 is written as 0, 0, 0, 255.
		int position = pixelData.length - width;
		for (int i = position; i >= 0; i = i - width) {
			for (int j = 0; j < width; j++) {
				int color = pixelData[i + j];
				pixelBuffer.put((byte) (((color >> 16) & 0xFF)));
				pixelBuffer.put((byte) ((color >> 8) & 0xFF));
				pixelBuffer.put((byte) ((color & 0xFF)));
				pixelBuffer.put((byte) (((color >> 24) & 0xFF)));
			}
		}
	}
	
	private void deleteTexture(GL11 gl) {
		if (texture.textureId != -1) {
			int[] delTex = new int[1];
			delTex[0] = texture.textureId;
			gl.glDeleteTextures(1, delTex, 0);
		}
	}
	
	private void updateTexture(GL11 gl) {
		if (pixelBuffer == null) {
			return;
		}
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture.textureId);			
		// fillBuffer's relative puts leave the position at the end; rewinding makes GL read from
		// the first byte.
		pixelBuffer.rewind();
		gl.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, width, height,
				GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixelBuffer);			
	}
	
    public void setPixelByIndex(int index, int color) {
        // Without a pixel buffer (no GL11Ext, or its allocation failed) there is nothing to set.
        if (pixelBuffer == null) {
            return;
        }
        // Splits a row-major index: index 2050 with width 1024 gives y = 2 and x = 2.
        int y = index / width;
        setPixel(index - width * y, y, color);
    }

	public void setPixel(int x, int y, int color) {
		if (pixelBuffer == null) {
			return;
		}
		// Flips y to match fillBuffer's bottom-up rows: x = 0, y = 0 in a 1024x512 buffer lands at
		// byte 511*1024*4 = 2093056. Callers must keep x below width and y below height, or
		// ByteBuffer.put throws IndexOutOfBoundsException. These absolute puts leave the buffer
		// position unchanged.
		int pos = ((height - 1 - y) * width + x) * 4;
		pixelBuffer.put(pos, (byte) (((color >> 16) & 0xFF)));
		pixelBuffer.put(pos + 1, (byte) ((color >> 8) & 0xFF));
		pixelBuffer.put(pos + 2, (byte) ((color & 0xFF)));
		pixelBuffer.put(pos + 3, (byte) (((color >> 24) & 0xFF)));
	}


    
	protected void initSprite(GL10 gl, GlTexture texture, float xpos, float ypos, float width, float height, int textureWidth, int textureHeight,int[] pixels) {
        // Without GL11Ext nothing is placed or allocated, and draw returns early.
        if (!(gl instanceof GL11Ext))
        	supported = false;
        else {
        	supported = true;
    		this.gl = gl;
    		setPlacement(xpos, ypos, width, height);
	    	// set up "this.texture"
            this.texture = texture;
            this.texture.padding = 1;

            // allocate pixel buffer with given dimension
        	initTexture((GL11) gl, textureWidth, textureHeight, pixels);

    		// create the textured quad
    		quad = new TexturedQuad();
    		quad.setFlippedTexture(gl, this.texture, true);
        }
    }
    
    @Override public void draw(int screenW, int screenH, int xcamera,
			int ycamera, int cameraZOffset) {
    	if (!supported)
    		return;
		// The whole buffer is uploaded on every draw, whether or not any pixel changed.
		updateTexture((GL11) gl);
		super.draw(screenW, screenH, xcamera, ycamera, cameraZOffset);
	}
	
}
