/*
 * Runs the wallpaper as an Android WallpaperService. Each engine owns a WallpaperEngine that is
 * also its WallpaperRenderer. Every GlEngine starts its own GL thread when its surface appears;
 * that thread sets up EGL, then takes queued events and draws frames, waiting on a monitor while
 * hidden or not yet sized. Main-thread callbacks only change monitor-guarded state or pass touches
 * and offsets to the renderer, while preference changes become SettingChangeTask events that run
 * on the GL thread. Once the renderer reports through onResult, the stored settings are applied in
 * one pass.
 */
package com.bridevan.wallpaper.mainlib;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Live wallpaper service: each engine drives its renderer on a GL thread, forwards touches, offsets
 * and visibility, and applies the settings preferences to it.
 */
public abstract class BaseWallpaperService extends WallpaperService implements ConfigProvider, Renderable {
	protected final Renderable liveWallpaper = this;
	/**
	 * A handler on the main looper, so subclasses can post UI work from any thread.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public abstract AppConfig getConfig();

	public abstract WallpaperEngine createEngine(ResultCallback resultCallback);

	public abstract String getAppName();

	public abstract String getRestrictionMessage();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any engine is created, because AppUtils.getPreferences and isDarkTheme read
		// it.
		AppConfig.instance = getConfig();
		AnalyticsTracker.getInstance(this).startSession(this);
	}

	@Override
	public void onDestroy() {
		AnalyticsTracker.endSession();
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new GlEngine();
	}

	/**
	 * Reads an int that a list preference stores as a String.
	 */
	static int getInt(SharedPreferences prefs, String key, int defValue) {
		String value = prefs.getString(key, null);
		// A missing key gives defValue; a stored value that is not a number makes parseInt throw
		// NumberFormatException.
		return value != null ? Integer.parseInt(value) : defValue;
	}

	/**
	 * The renderer is used on the GL thread; touches, offsets and visibility arrive on the main
	 * thread, settings changes are queued onto the GL thread.
	 */
	class GlEngine extends Engine implements WallpaperController, ResultCallback, Runnable, SharedPreferences.OnSharedPreferenceChangeListener {
		private final WallpaperEngine engine;
		private final WallpaperRenderer renderer;
		private final SharedPreferences prefs;
		/**
		 * Guards events, holder, the size fields, visible and running; the GL thread waits on it.
		 */
		private final Object monitor = new Object();
		private final ArrayList<Runnable> events = new ArrayList<Runnable>();
		private Thread glThread = null;
		private SurfaceHolder holder = null;
		private int width = 0;
		private int height = 0;
		private boolean sizeChanged = false;
		private boolean visible = true;
		private boolean running = false;
		/**
		 * Written on the GL thread and read on the main thread for touches and preference changes,
		 * hence volatile.
		 */
		private volatile boolean ready = false;
		private float downX, downY;

		GlEngine() {
			// Without this the system delivers no touches to onTouchEvent.
			setTouchEventsEnabled(true);
			engine = createEngine(this);
			// createEngine must return a WallpaperRenderer subclass, or this cast throws
			// ClassCastException.
			renderer = (WallpaperRenderer) engine;
			prefs = getSharedPreferences(getConfig().getSettingsPackage(), MODE_MULTI_PROCESS);
			// Unregistered in onDestroy. Writes from any process then trigger
			// onSharedPreferenceChanged.
			prefs.registerOnSharedPreferenceChangeListener(this);
			WallpaperRegistry.register(this);
		}

		@Override
		public WallpaperRenderer getRenderer() {
			return renderer;
		}

		@Override
		public void shareScreenshot() {
			// Sets the renderer's flag and requests a frame, so the screenshot does not wait for
			// some other change.
			renderer.screenshotPending = true;
			renderer.requestRedraw();
		}

		/**
		 * Called on the GL thread once the scene is built: every setting is applied.
		 */
		@Override
		public void onResult(WallpaperRenderer result) {
			ready = true;
			// Each key selects a whole group in applySetting (text, frame rate, day cycle,
			// analytics), and each group reads all its keys at once.
			String[] keys = { "user_text1", "fps", "sunset_type", "analytics_enabled" };
			for (String key : keys)
				applySetting(key);
			// Only toggleevent keys that are stored get applied; an event that was never stored
			// keeps the engine's own state.
			for (String key : prefs.getAll().keySet())
				if (key.startsWith("toggleevent"))
					applySetting(key);
		}

		@Override
		public void onFinished() {
			renderer.requestRedraw();
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// Changes made before the scene is ready are skipped, since onResult reads everything
			// anyway. A null key is ignored.
			if (ready && key != null)
				queueEvent(new SettingChangeTask(this, key));
		}

		void applySetting(String key) {
			SharedPreferences p = prefs;
			// Any text key re-sends both texts and both colours; the config's highlight colour is
			// the default for either colour.
			if (key.startsWith("user_text") || key.equals("text1color") || key.equals("text2color")) {
				renderer.setUserText(p.getString("user_text1", getString(AppStrings.userstringinit1)),
						p.getString("user_text2", getString(AppStrings.userstringinit2)),
						p.getInt("text1color", getConfig().getHighlightColor()), p.getInt("text2color", getConfig().getHighlightColor()),
						p.getBoolean("user_text_enabled", true));
			} else if (key.equals("fps")) {
				renderer.setFramesPerSecond(getInt(p, "fps", 30));
			} else if (key.matches("toggleevent\\d+")) {
				// Example: toggleevent12 sends event 12, because substring(11) skips the 11
				// letters of toggleevent.
				engine.onBoolEvent(Integer.parseInt(key.substring(11)), p.getBoolean(key, true));
			} else if (key.equals("sunset_type") || key.equals("suntime") || key.equals("sunrise_time") || key.equals("sunset_time")
					|| key.equals("lightalarm_enabled")) {
				// mode, cycle length (ms), start and end time of day (ms), alarm at the start time
				renderer.applyCycleSettings(getInt(p, "sunset_type", 1), getInt(p, "suntime", 62500), getInt(p, "sunrise_time", 25200000),
						getInt(p, "sunset_time", 72000000), p.getBoolean("lightalarm_enabled", false));
			} else if (key.equals("analytics_enabled")) {
				// Analytics follows the stored flag and defaults to on.
				AnalyticsTracker.getInstance(BaseWallpaperService.this).setEnabled(p.getBoolean(key, true));
			} else if (key.equals("user_edit_data") || key.equals("alternative_img_data1")) {
				// A change to the stored design or to the alternative image makes the existing
				// edit controller reload.
				engine.getEditHandler(false).reload();
			}
		}

		void queueEvent(Runnable event) {
			synchronized (monitor) {
				events.add(event);
				// Wakes the GL thread if it is waiting for work.
				monitor.notifyAll();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// A tap that no menu button takes goes to the wallpaper: it shows or hides the menu. A
			// swipe across the home screens (lifted away from where it went down) is no tap.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
			}
			// The slop comes from ViewConfiguration, so the tap tolerance scales with screen
			// density.
			if (ready && !renderer.handleMenuTouch(event) && event.getAction() == MotionEvent.ACTION_UP
					&& Math.hypot(event.getX() - downX, event.getY() - downY) <= ViewConfiguration.get(BaseWallpaperService.this).getScaledTouchSlop()) {
				renderer.onTap(event.getX(), event.getY());
				renderer.onTouch(event.getX(), event.getY());
			}
			// The base Engine still receives every event.
			super.onTouchEvent(event);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// Only the horizontal fraction, 0 to 1, reaches the renderer; the vertical and pixel
			// offsets are dropped.
			renderer.setScrollPosition(xOffset);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			synchronized (monitor) {
				this.visible = visible;
				// Wakes the GL thread, which sleeps while the wallpaper is not visible.
				monitor.notifyAll();
			}
			renderer.setVisible(visible);
			engine.setPaused(!visible);
			// The engine shown takes the registry back, e.g. from a preview that has ended.
			if (visible)
				WallpaperRegistry.register(this);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
			super.onSurfaceCreated(surfaceHolder);
			// A thread left from an earlier surface is stopped and joined first, so only one GL
			// thread ever draws.
			stopGlThread();
			synchronized (monitor) {
				// The new thread reads holder when it creates its EGL surface, so holder is set
				// before start.
				holder = surfaceHolder;
				running = true;
				glThread = new Thread(this, "GLThread");
				glThread.start();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
			super.onSurfaceChanged(surfaceHolder, format, width, height);
			synchronized (monitor) {
				this.width = width;
				this.height = height;
				// The GL thread resizes the renderer before its next event or frame.
				sizeChanged = true;
				monitor.notifyAll();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
			// Joins the GL thread, so EGL is released before the surface goes away.
			stopGlThread();
			super.onSurfaceDestroyed(surfaceHolder);
		}

		@Override
		public void onDestroy() {
			stopGlThread();
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			WallpaperRegistry.unregister(this);
			super.onDestroy();
		}

		private void stopGlThread() {
			Thread thread;
			synchronized (monitor) {
				// With running false the GL thread leaves its loop; notifyAll ends its wait.
				running = false;
				monitor.notifyAll();
				// The thread is taken under the lock but joined outside it, because the GL thread
				// needs the monitor to see that running is false.
				thread = glThread;
				glThread = null;
			}
			if (thread != null) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					// Ignore
				}
			}
		}

		/**
		 * The GL thread: sets up EGL on the surface, then runs queued events and draws frames
		 * (the renderer paces itself) while visible, until stopped.
		 */
		@Override
		public void run() {
			EGL10 egl = (EGL10) EGLContext.getEGL();
			EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			egl.eglInitialize(display, new int[2]);
			EGLConfig[] configs = new EGLConfig[1];
			// Asks for one RGBA config with 8 bits per channel and takes the first match.
			egl.eglChooseConfig(display, new int[] { EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE }, configs, 1, new int[1]);
			EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
			// holder is the surface that onSurfaceCreated assigned before starting this thread.
			EGLSurface surface = egl.eglCreateWindowSurface(display, configs[0], holder, null);
			egl.eglMakeCurrent(display, surface, surface, context);
			GL10 gl = (GL10) context.getGL();
			// Not ready until the renderer's scene reports back through onResult.
			ready = false;
			renderer.onSurfaceCreated(gl, configs[0]);
			try {
				while (true) {
					Runnable event = null;
					boolean resize;
					int w, h;
					synchronized (monitor) {
						// Sleeps while there is no event and nothing to draw (hidden or no size
						// yet); queued events still run while hidden.
						while (running && events.isEmpty() && (!visible || width == 0))
							monitor.wait();
						// Stopping wins over pending events, which stay in the list.
						if (!running)
							break;
						// One event per pass; continue goes back for more before drawing, so all
						// queued settings are applied before the next frame.
						if (!events.isEmpty())
							event = events.remove(0);
						resize = sizeChanged;
						sizeChanged = false;
						w = width;
						h = height;
					}
					// A size change is applied before the event or frame that follows.
					if (resize)
						renderer.onSurfaceChanged(gl, w, h);
					if (event != null) {
						event.run();
						continue;
					}
					// With no event pending, a frame is drawn and then swapped to the screen.
					renderer.onDrawFrame(gl);
					egl.eglSwapBuffers(display, surface);
				}
			} catch (InterruptedException e) {
				// Ends the thread
			}
			// Teardown after a stop or interrupt. The renderer frees its GL objects while the
			// context is still current, then the EGL objects go in reverse order of creation.
			ready = false;
			renderer.releaseResources();
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(display, surface);
			egl.eglDestroyContext(display, context);
			egl.eglTerminate(display);
		}
	}
}
