/*
 * Checks what Sprite and SendButton pass to OpenGL. setUp wraps GlStandIn.gl() in a dynamic proxy
 * that forwards every call. On each glDrawArrays, the proxy also records the quad from the last
 * vertex buffer and colour. The renderer helper builds a WallpaperRenderer with empty scene hooks
 * and marks it ready, so that a send button tap can set its screenshotPending flag.
 */
package com.bridevan.wallpaper.mainlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GlStandIn;

/** Sprite geometry as drawn (x, y, w, h, alpha, red of each quad) and the send button in landscape. */
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	private final List<float[]> quads = new ArrayList<>();
	private GL10 gl;

	@Before
	public void setUp() {
		AppConfig.instance = new AppConfig();
		GL10 standIn = GlStandIn.gl();
		FloatBuffer[] vertices = new FloatBuffer[1];
		float[] color = new float[4];
		// The proxy also implements GL11 and GL11Ext, so casts on the GL object still succeed.
		gl = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (p, m, a) -> {
			if (m.getName().equals("glVertexPointer"))
				vertices[0] = (FloatBuffer) a[3];
			else if (m.getName().equals("glColor4f"))
				for (int i = 0; i < 4; i++)
					color[i] = (Float) a[i];
			else if (m.getName().equals("glDrawArrays")) {
				FloatBuffer v = vertices[0];
				// Quad: x and y come from the second vertex (floats 3 and 4). Width is the third
				// vertex's x minus the first's, and height the first vertex's y minus the
				// second's. Alpha and red follow, scaled to 0..255.
				quads.add(new float[] { v.get(3), v.get(4), v.get(6) - v.get(0), v.get(1) - v.get(4), color[3] * 255, color[0] * 255 });
			}
			// Every call is still forwarded, so return values stay those of the underlying object.
			return m.invoke(standIn, a);
		});
	}

	/**
	 * A texture with id 1 whose loaded size equals its requested size.
	 */
	private GlTexture texture(int width, int height) {
		GlTexture texture = new GlTexture(gl);
		texture.textureId = 1;
		texture.width = texture.requestedWidth = width;
		texture.height = texture.requestedHeight = height;
		return texture;
	}

	private WallpaperRenderer renderer() {
		ConfigProvider config = new ConfigProvider() {
			@Override
			public AppConfig getConfig() {
				return AppConfig.instance;
			}
		};
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(WallpaperRenderer renderer) {
			}

			@Override
			public void onFinished() {
			}
		};
		WallpaperRenderer renderer = new WallpaperRenderer(RuntimeEnvironment.getApplication(), config, callback, null,
				new Handler(Looper.getMainLooper()), null, null) {
			@Override
			protected void initScene(GL10 gl) {
			}

			@Override
			protected void dispatchTouch(ArrayList drawables, float x, float y) {
			}

			@Override
			protected void prepareDrawables(ArrayList drawables) {
			}

			@Override
			protected void updateDrawables(ArrayList drawables) {
			}
		};
		// Set directly so that the renderer counts as ready and uses the recording proxy.
		renderer.ready = true;
		renderer.gl = gl;
		return renderer;
	}

	/**
	 * A down, then an up at the same point a millisecond later; only the up's result is returned.
	 */
	private static boolean tap(TextSprite button, float x, float y, int viewWidth, int viewHeight, int scroll, int bgWidth, int bgHeight) {
		button.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0), viewWidth, viewHeight, scroll, bgWidth, bgHeight);
		return button.handleTouch(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0), viewWidth, viewHeight, scroll, bgWidth, bgHeight);
	}

	@Test
	public void unplacedSpriteDrawsItsScaledSizeScrolledAndLit() {
		Sprite sprite = new Sprite(gl, texture(1000, 500));
		sprite.setScale(2f);
		sprite.setOpacity(0.5f);
		sprite.setBackdropColor(0xFF808080);
		sprite.draw(720, 1280, 300, 2000, 1000);
		// 1000x500 at scale 2 is 2000x1000, scroll 300 moves x to -300, and red 128 comes from the
		// backdrop's 0x80 channel.
		assertArrayEquals(new float[] { -300, 0, 2000, 1000, 127, 128 }, quads.get(0), 0.01f);
	}

	@Test
	public void boundsAreWallpaperFractionsWithAspectWidthWhateverTheDepthAndParallax() {
		Sprite sprite = new Sprite(gl, texture(200, 100), 0.1f, 0.2f, -50f, 0.3f);
		sprite.setDepth(0.5f);
		// Expected: y = 0.2 x 1000 = 200, height 0.3 x 1000 = 300, and width 300 times the
		// texture's 2:1 aspect = 600.
		sprite.draw(720, 1280, 400, 2000, 1000);
		// the second text line's z (0.63) and the overlay's (0.18) neither stretch nor squeeze it
		sprite.setBounds(0.1f, 0.2f, 0.63f, 0.3f);
		sprite.draw(720, 1280, 400, 2000, 1000);
		sprite.setVisible(false);
		sprite.draw(720, 1280, 400, 2000, 1000);
		// The invisible sprite adds no quad.
		assertEquals(2, quads.size());
		assertArrayEquals(new float[] { 0, 200, 600, 300, 255, 255 }, quads.get(0), 0.01f);
		// The changed third bound leaves the quad as it was.
		assertArrayEquals(quads.get(0), quads.get(1), 0.01f);
	}

	@Test
	public void sendButtonSitsAtItsSlideOffsetInLandscapeAndRequestsAScreenshot() {
		WallpaperRenderer renderer = renderer();
		SendButton send = new SendButton(renderer, gl, texture(100, 100), "", 0, null, 0.08f, 0.22f, 0.01f, 0.1f, 0.8f);
		send.setSlideOffset(true, 0.4f);
		assertFalse(tap(send, 130, 180, 1280, 720, 100, 1440, 720));
		assertFalse(renderer.screenshotPending);
		// 400 px further right, the same tap hits and requests a screenshot.
		assertTrue(tap(send, 530, 180, 1280, 720, 100, 1440, 720));
		assertTrue(renderer.screenshotPending);
	}
}
