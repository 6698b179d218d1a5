/*
 * The callbacks a GL thread makes on its renderer, typed with the GL10 and EGLConfig interfaces.
 */
package com.bridevan.wallpaper.mainlib.gl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * What a GL thread calls on its renderer.
 */
public interface GLRenderer {
	void onSurfaceCreated(GL10 gl, EGLConfig config);

	void onSurfaceChanged(GL10 gl, int width, int height);

	void onDrawFrame(GL10 gl);
}
