package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

import standin.GlStandIn;

/**
 * Stand-in for the device's EGLContextImpl (whose GLImpl is native), for Robolectric runs and tests
 * only: getGL() returns a GL10/GL11/GL11Ext/GL10Ext proxy from GlStandIn, one per context.
 */
public class EGLContextImpl extends EGLContext {
	private final long handle;
	private GL gl;

	public EGLContextImpl(long ctx) {
		handle = ctx;
	}

	@Override
	public synchronized GL getGL() {
		if (gl == null)
			gl = GlStandIn.gl();
		return gl;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EGLContextImpl && ((EGLContextImpl) o).handle == handle;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(handle);
	}
}
