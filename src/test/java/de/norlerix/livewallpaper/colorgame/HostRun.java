/*
 * A shared harness and a stand-alone runner for the wallpaper tests. Wallpaper creates the service
 * through Robolectric and gives its engine a 1080x1920 surface through a proxy holder. It then
 * makes the wallpaper visible, scrolls it, and waits for the renderer's scene. runFor advances the
 * main looper's clock and real time together in 20 ms steps: frames draw on a real-time GL thread,
 * while posted main-thread work needs the looper's clock. await repeats runFor until a condition
 * holds. main runs the Host test through JUnitCore and prints what the wallpaper did.
 */
package de.norlerix.livewallpaper.colorgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bridevan.wallpaper.mainlib.WallpaperRegistry;
import com.bridevan.wallpaper.mainlib.WallpaperRenderer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Host run: Robolectric plays Android for the wallpaper. It creates the service and its engine,
 * gives the engine a surface (EGL/GL stand-in), lets frames draw, taps the wallpaper in the hit
 * area and prints what the app did. The tests drive the wallpaper through the same host.
 */
public class HostRun {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Host.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.out.println(result.wasSuccessful() ? "Host run finished." : "Host run failed.");
		// The picture loads' timeout timers are not daemon threads.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Only fields declared on owner are found, and a null target reads a static field.
	 */
	static Object field(Object target, Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	/** Lets the GL thread draw for the given time while the main looper (and its clock) keeps up. */
	static void runFor(long ms) throws InterruptedException {
		// The time is covered in whole 20 ms steps, rounding up: 0 ms does nothing, and 50 ms runs
		// three steps, 60 ms in all.
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Lets the wallpaper run until the condition holds, at most 20 s (the GL thread runs in real time). */
	public static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked before any waiting, so one that already holds costs nothing. An
		// exception thrown by the condition ends the wait at once.
		for (long end = System.currentTimeMillis() + 20000; !condition.call(); runFor(20))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	/** Share of the overlay's pixels that no longer hold its opaque black start colour. */
	static float revealedShare(Object overlay) throws Exception {
		ByteBuffer buffer = (ByteBuffer) field(overlay, PixelArraySprite.class, "pixelBuffer");
		int changed = 0;
		// Each pixel is four bytes, compared as one int. A 1024x512 overlay has 524288 pixels.
		int count = buffer.capacity() / 4;
		for (int i = 0; i < count; i++)
			if (buffer.getInt(i * 4) != 0x000000FF)
				changed++;
		return (float) changed / count;
	}

	/** The wallpaper as the system runs it: service, engine, a 1080x1920 surface, frames on the GL thread. */
	static class Wallpaper {
		final DroidTecLiveWallpaper service = Robolectric.setupService(DroidTecLiveWallpaper.class);
		final WallpaperService.Engine engine = service.onCreateEngine();
		/**
		 * Field initializers run in order, so the renderer is taken from the registry only after
		 * onCreateEngine has run.
		 */
		final WallpaperRenderer renderer = WallpaperRegistry.getController().getRenderer();
		// The GL stand-in needs no real surface.
		final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(HostRun.class.getClassLoader(),
				new Class[] { SurfaceHolder.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);

		Wallpaper() throws InterruptedException {
			engine.onSurfaceCreated(holder);
			engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
			engine.onVisibilityChanged(true);
			// The home screen is on the page that shows the hit area.
			engine.onOffsetsChanged(0.75f, 0f, 0.25f, 0f, 0, 0);
			long start = System.currentTimeMillis();
			// The wait ends after 20 s without failing, and callers check isReady themselves.
			while (!renderer.isReady() && System.currentTimeMillis() - start < 20000)
				runFor(50);
		}

		/** A tap at a point given in fractions of the wallpaper. */
		void tap(float x, float y) throws InterruptedException {
			// Wallpaper fractions become screen pixels: the surface size scaled, minus the scroll
			// offset for x.
			touch(x * renderer.getSurfaceWidth() - renderer.currentScrollOffset(), y * renderer.getSurfaceHeight());
		}

		void touch(float x, float y) throws InterruptedException {
			// Events are stamped with the looper's uptime clock, and the UP comes 80 ms after the
			// DOWN. The 250 ms that follow let the GL thread act on the tap.
			long now = SystemClock.uptimeMillis();
			engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			engine.onTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
			runFor(250);
		}

		boolean menuShown() throws Exception {
			return (Boolean) field(renderer, WallpaperRenderer.class, "menuShown");
		}

		Object engineField(String name) throws Exception {
			return field(renderer, ColorGameEngine.class, name);
		}

		void stop() {
			// The surface is torn down first, then the engine, then the service.
			engine.onSurfaceDestroyed(holder);
			engine.onDestroy();
			service.onDestroy();
		}
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(sdk = 35)
	public static class Host {
		@Test
		public void run() throws Exception {
			long start = System.currentTimeMillis();
			Wallpaper w = new Wallpaper();
			WallpaperRenderer renderer = w.renderer;
			System.out.println("Scene built: " + renderer.isReady() + " in " + (System.currentTimeMillis() - start) + " ms");
			System.out.println("  textures: " + ((List) field(renderer, WallpaperRenderer.class, "textures")).size()
					+ ", edit objects: " + ((List) field(renderer, WallpaperRenderer.class, "userEdits")).size()
					+ ", drawables: " + ((List) field(renderer, WallpaperRenderer.class, "drawables")).size()
					+ ", edit controller: " + ((ColorGameEngine) renderer).getEditHandler(false).getClass().getSimpleName());
			for (int second = 1; second <= 5; second++) {
				runFor(1000);
				// lastEventTime is read as the moment the current load began, for the share of the
				// 45 s interval printed below.
				long loadStart = (Long) w.engineField("lastEventTime");
				System.out.printf("  after %d s of frames: %.1f%% of the overlay shows the picture (%.1f%% of the 45 s interval passed)%n", second,
						100f * revealedShare(w.engineField("pixelOverlay")), 100f * (System.currentTimeMillis() - loadStart) / 45000f);
			}
			System.out.println("Background colour: #" + Integer.toHexString((Integer) field(renderer, WallpaperRenderer.class, "backgroundColor")));
			w.tap(0.615f, 0.7f);
			System.out.println("Tap in the hit area (61.5% across, 70% down the wallpaper, scrolled to 3/4): menu shown = " + w.menuShown());
			// A second tap in the same spot is expected to hide the menu again.
			w.tap(0.615f, 0.7f);
			System.out.println("Second tap: menu shown = " + w.menuShown());
			w.stop();
		}
	}
}
