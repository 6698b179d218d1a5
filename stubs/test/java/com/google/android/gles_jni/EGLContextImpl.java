package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

import standin.GlStandIn;

/**
 * Stand-in for the device's EGLContextImpl (whose GLImpl is native), for Robolectric runs and tests
 * only: getGL() returns a GL10/GL11/GL11Ext proxy from GlStandIn, one per context.
 */
public class EGLContextImpl extends EGLContext {
	private GL gl;

	/** EGL10 makes EGL_NO_CONTEXT with handle 0; the stand-in keeps no handle. */
	public EGLContextImpl(long ctx) {
	}

	@Override
	public synchronized GL getGL() {
		if (gl == null)
			gl = GlStandIn.gl();
		return gl;
	}
}
