package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.opengles.GL;

import standin.GlStandIn;

/**
 * Stand-in for the device's EGLContext (whose EGL is the native EGLImpl), for Robolectric runs and
 * tests only: it sits on the test class path ahead of android-all. getEGL() returns an EGL10/EGL11
 * proxy on which every call succeeds; contexts are EGLContextImpl stand-ins that hand out a GL proxy.
 */
public abstract class EGLContext {
	private static final EGLDisplay DISPLAY = new EGLDisplay() {};
	private static final EGLConfig CONFIG = new EGLConfig() {};
	private static final AtomicLong handles = new AtomicLong();
	private static volatile EGLContext current;
	private static volatile EGLSurface currentSurface;
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL11.class }, EGLContext::call);

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();

	private static Object call(Object proxy, Method m, Object[] a) {
		switch (m.getName()) {
		case "eglGetDisplay":
		case "eglGetCurrentDisplay":
			return DISPLAY;
		case "eglInitialize":
			int[] version = (int[]) a[1];
			if (version != null && version.length >= 2) {
				version[0] = 1;
				version[1] = 0;
			}
			return true;
		case "eglChooseConfig":
			EGLConfig[] configs = (EGLConfig[]) a[2];
			if (configs != null)
				Arrays.fill(configs, 0, Math.min((Integer) a[3], configs.length), CONFIG);
			if (a[4] != null)
				((int[]) a[4])[0] = 1;
			return true;
		case "eglCreateContext":
			return new EGLContextImpl(handles.incrementAndGet());
		case "eglCreateWindowSurface":
		case "eglCreatePbufferSurface":
		case "eglCreatePixmapSurface":
			return new EGLSurface() {};
		case "eglMakeCurrent":
			current = (EGLContext) a[3];
			currentSurface = (EGLSurface) a[1];
			return true;
		case "eglGetCurrentContext":
			return current != null ? current : EGL10.EGL_NO_CONTEXT;
		case "eglGetCurrentSurface":
			return currentSurface != null ? currentSurface : EGL10.EGL_NO_SURFACE;
		case "eglGetError":
			return EGL10.EGL_SUCCESS;
		case "eglQueryString":
			return "stand-in";
		}
		return m.getReturnType() == boolean.class ? Boolean.TRUE : GlStandIn.answer(proxy, m, a);
	}
}
