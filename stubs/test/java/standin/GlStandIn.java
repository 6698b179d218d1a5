package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Stand-in for the device's OpenGL ES 1.x (GL10, GL11, GL11Ext), for Robolectric runs and
 * tests: glGenTextures hands out increasing texture names, glGetError reports GL_NO_ERROR,
 * glReadPixels leaves the buffer as it is, and every other call is accepted.
 */
public final class GlStandIn {
	private GlStandIn() {
	}

	public static GL10 gl() {
		AtomicInteger names = new AtomicInteger();
		return (GL10) Proxy.newProxyInstance(GlStandIn.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (proxy, m, a) -> {
					if (m.getName().equals("glGenTextures")) {
						for (int i = 0; i < (Integer) a[0]; i++) {
							if (a[1] instanceof int[])
								((int[]) a[1])[(Integer) a[2] + i] = names.incrementAndGet();
							else
								((IntBuffer) a[1]).put(((IntBuffer) a[1]).position() + i, names.incrementAndGet());
						}
						return null;
					}
					return answer(proxy, m, a);
				});
	}

	/** Object's methods act on the proxy itself; any other call returns 0, false or null. */
	public static Object answer(Object proxy, Method m, Object[] a) {
		switch (m.getName()) {
		case "equals":
			return proxy == a[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return "stand-in " + m.getDeclaringClass().getSimpleName();
		}
		Class<?> r = m.getReturnType();
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == long.class)
			return 0L;
		if (r == float.class)
			return 0f;
		if (r == double.class)
			return 0d;
		if (r == short.class)
			return (short) 0;
		if (r == byte.class)
			return (byte) 0;
		if (r == char.class)
			return (char) 0;
		return null;
	}
}
