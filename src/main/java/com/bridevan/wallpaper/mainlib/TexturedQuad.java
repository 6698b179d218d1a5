/*
 * Draws one textured rectangle as a four-vertex triangle strip with OpenGL ES 1.x client arrays.
 * setTexture must run before draw, since draw binds the stored texture handle and points at the
 * texture-coordinate buffer that setTexture builds. Each draw rewrites the vertex positions for
 * the given rectangle, optionally flipped vertically. It also sets a tint that GL_MODULATE, chosen
 * in GlTexture, multiplies with the texture.
 */
package com.bridevan.wallpaper.mainlib;

import android.graphics.Color;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured rectangle drawn as a triangle strip.
 */
public class TexturedQuad { 
	/**
	 * Every draw overwrites these positions and z stays 0; the vertex order is (x, y+h), (x, y),
	 * (x+w, y+h), (x+w, y), which the texture coordinates follow.
	 */
	private final float[] vertices = {
			0, 0, 0,
			0, 200, 0,
			200, 0, 0,
			200, 200, 0
	};
	private final float[] texCoords = { 
        0.0f, 1.0f,
        0.0f, 0.0f,
        1.0f, 1.0f,
        1.0f, 0.0f
    };
	private final FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private final int[] textureHandle = new int[1];
	private boolean flipped = false;
	private boolean hidden = false;
	private int textureWidth = 0, textureHeight = 0;

	public TexturedQuad() {
		// GL pointer calls need a direct, native-order buffer, at four bytes per float.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
	}
	/*
	 * Draws the texture at (x, y) with size (w, h), rotated by rot degrees
	 * around the point at the horizontal center and at offset * h above y.
	 */
	public void draw(GL10 gl, float rot, float offset, float x, float y, float w, float h, int alpha, int color) {
		vertices[0] = x;
		vertices[1] = y + h;
		vertices[3] = x;
		vertices[4] = y;
		vertices[6] = x + w;
		vertices[7] = y + h;
		vertices[9] = x + w;
		vertices[10] = y;
		if (flipped) {
			vertices[1] = y;
			vertices[7] = y;
			vertices[4] = y + h;
			vertices[10] = y + h;
		}
		((Buffer) vertexBuffer).position(0);
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Use the generated texture handle
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureHandle[0]);

		// Enable vertex and texture buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		// Loading the identity discards any modelview transform set by callers for this draw; the
		// pop below restores it.
		gl.glPushMatrix();
		gl.glLoadIdentity();
		if (rot != 0) {
			// Rotation pivots on the horizontal center at y + offset * h: with offset 1 that is y
			// + h, with offset 0 it is y.
			gl.glTranslatef(w / 2 + x, h * offset + y, 0);
			gl.glRotatef(rot, 0, 0, 1);
			gl.glTranslatef(-x - w / 2, -y - h * offset, 0);
		}
		// Placeholder textures are drawn fully transparent.
		int a = hidden ? 0 : alpha;
		// Channels are scaled to 0..1, so alpha 128 gives about 0.5.
		gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, a  / 255f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
		// reset color
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Pass the texture to be drawn
	 */
	public void setTexture(GL10 gl, GlTexture texture) {
		if (texture == null) {
			Util.log("TextureSquare: texture is NULL!");
			return;
		}
		hidden = texture.placeholder;

		textureHandle[0] = texture.textureId;
		// Texture coordinates scale by requested over actual size: a requested width of 300 in a
		// 512-pixel bitmap gives t about 0.586, so only the left 300 columns are sampled.
		textureWidth = texture.requestedWidth;
		textureHeight = texture.requestedHeight;

		// Set padding
		float t = (float) textureWidth / (float) texture.width;
		float t2 =(float) textureHeight / (float) texture.height;
		texCoords[4] = t;
		texCoords[6] = t;
		// Unflipped quads sample v from 0 to t2, flipped ones from 1 - t2 to 1.
		if (!flipped) {
			texCoords[1] = t2;
			texCoords[5] = t2;
		}
		else {
			texCoords[3] = 1 - t2;
			texCoords[7] = 1 - t2;
		}

		
		// Create texture coordinates buffer
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = byteBuffer.asFloatBuffer();
		texCoordBuffer.put(texCoords);
		((Buffer) texCoordBuffer).position(0);
	}


	/**
	 * The flag is stored first because setTexture reads it to decide which coordinates to scale.
	 */
	public void setFlippedTexture(GL10 gl, GlTexture texture, boolean flipped) {
		this.flipped = flipped;
		setTexture(gl, texture);
	}
}
