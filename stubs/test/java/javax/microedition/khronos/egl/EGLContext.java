package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

import standin.GlStandIn;

/**
 * Stand-in for the device's EGLContext (whose EGL is the native EGLImpl), for Robolectric runs and
 * tests only: it sits on the test class path ahead of android-all. getEGL() returns an EGL10
 * proxy on which every call succeeds; contexts are EGLContextImpl stand-ins that hand out a GL proxy.
 */
public abstract class EGLContext {
	private static final EGLDisplay DISPLAY = new EGLDisplay() {};
	private static final EGLConfig CONFIG = new EGLConfig() {};
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, EGLContext::call);

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();

	private static Object call(Object proxy, Method m, Object[] a) {
		switch (m.getName()) {
		case "eglGetDisplay":
			return DISPLAY;
		case "eglChooseConfig":
			((EGLConfig[]) a[2])[0] = CONFIG;
			return true;
		case "eglCreateContext":
			return new EGLContextImpl(1);
		case "eglCreateWindowSurface":
			return new EGLSurface() {};
		}
		return m.getReturnType() == boolean.class ? Boolean.TRUE : GlStandIn.answer(proxy, m, a);
	}
}
