/*
 * Robolectric tests that drive the colour-game wallpaper end to end: building the scene, loading
 * the picture and revealing its pixels, ending a stalled load, the tap menu and its buttons, the
 * palette background and light alarm, the hourly rating check, and the update service's alarm.
 * Most tests build a HostRun.Wallpaper, whose frames draw on a GL thread in real time. They poll
 * with await until an asynchronous effect shows, and always stop the wallpaper in finally. Static
 * flags on the dialog and settings base classes outlive a test in the same JVM, so freshProcess
 * clears them before each one. Private fields are read and written by reflection to move clocks
 * back and to inspect state.
 */
package de.norlerix.livewallpaper.colorgame;

import static de.norlerix.livewallpaper.colorgame.HostRun.await;
import static de.norlerix.livewallpaper.colorgame.HostRun.field;
import static de.norlerix.livewallpaper.colorgame.HostRun.revealedShare;
import static de.norlerix.livewallpaper.colorgame.HostRun.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.bridevan.common.callback.CompletionCallback;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.CyclicAnimation;
import com.bridevan.wallpaper.mainlib.CyclicAnimationTest;
import com.bridevan.wallpaper.mainlib.GlTexture;
import com.bridevan.wallpaper.mainlib.ResultCallback;
import com.bridevan.wallpaper.mainlib.UserEditController;
import com.bridevan.wallpaper.mainlib.ViewIds;
import com.bridevan.wallpaper.mainlib.WallpaperRenderer;
import com.bridevan.wallpaper.mainlib.activity.BaseDialogActivity;
import com.bridevan.wallpaper.mainlib.activity.BasePreferenceActivity;
import com.bridevan.wallpaper.mainlib.activity.DrawSurfaceMultiActivity;
import com.bridevan.wallpaper.mainlib.activity.FacebookActivity;
import com.bridevan.wallpaper.mainlib.activity.TextDisplayDialogActivity;

import de.norlerix.livewallpaper.colorgame.activity.TransparentLightAlarmActivity;
import de.norlerix.livewallpaper.colorgame.activity.UpdateService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.GlStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EngineJobsTest {
	/**
	 * JUnit makes a new instance for each test method, so this is always the application of the
	 * test that is running.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** As in a new process: no dialog or settings screen is open (other tests may leave these flags set). */
	@Before
	public void freshProcess() {
		BaseDialogActivity.currentInstance = null;
		BasePreferenceActivity.resumed = false;
	}

	/** The next started activity of that class (others, e.g. the rating prompt, are passed over). */
	static Intent started(Class<?> activity) {
		// Each call takes intents off the shadow's queue, so an intent passed over here is gone
		// for later calls. Null means the queue is empty, which the await loops read as "not yet".
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()))
				return i;
		return null;
	}

	/**
	 * Only fields declared on owner itself are found, not inherited ones. A null target writes a
	 * static field, as the alarm-flag tests do.
	 */
	private void setField(Object target, Class<?> owner, String name, Object value) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}

	@Test
	public void engineBuildsSceneAndFramesDraw() throws Exception {
		HostRun.Wallpaper w = new HostRun.Wallpaper();
		try {
			// The Wallpaper constructor stops waiting after 20 s without failing, so a scene that
			// never finished building shows up here.
			assertTrue(w.renderer.isReady());
			// The same seven edit objects are what the edit screen later receives in the menu
			// test.
			assertEquals(7, ((List) field(w.renderer, WallpaperRenderer.class, "userEdits")).size());
			List drawables = (List) field(w.renderer, WallpaperRenderer.class, "drawables");
			assertTrue(drawables.contains(w.engineField("pixelOverlay")) && drawables.contains(w.engineField("circleSprite")));
			assertTrue(w.renderer.getMenuButton(false) instanceof UserEditController);
			// This passes only once frames have run and at least one overlay pixel has left its
			// black start colour. Otherwise await fails after 20 s.
			await(() -> revealedShare(w.engineField("pixelOverlay")) > 0);
		} finally {
			w.stop();
		}
	}

	@Test
	public void pictureLoadsOnItsThreadAndItsPixelsShowInProportion() throws Exception {
		// No wallpaper service runs in this test, so the static config shared by the app classes
		// is set directly.
		AppConfig.instance = new ColorGameConfig();
		PixelRevealer revealer = new PixelRevealer();
		CountDownLatch done = new CountDownLatch(1);
		// The one-element array lets the callback, which runs on another thread, hand back its
		// result. The latch's countDown before await makes that write visible to this thread.
		boolean[] loaded = new boolean[1];
		revealer.startLoading(app, new CompletionCallback() {
			@Override
			public void onComplete(boolean success) {
				// Success alone is not enough: the callback must also arrive on the
				// MapDownloadThread.
				loaded[0] = success && Thread.currentThread() instanceof MapDownloadThread;
				done.countDown();
			}
		});
		// && reads loaded[0] only after the latch has opened within 10 s.
		assertTrue(done.await(10, TimeUnit.SECONDS) && loaded[0]);
		GL10 gl = GlStandIn.gl();
		// A 1024x512 overlay starts all black, so its revealed share is exactly 0.
		PixelArraySprite overlay = new PixelArraySprite(gl, new GlTexture(gl), 0f, 0f, 0.18f, 1f, 1024, 512, Color.BLACK);
		assertEquals(0f, revealedShare(overlay), 0f);
		revealer.revealPixels(overlay, 0.25f);
		assertEquals(0.25f, revealedShare(overlay), 0.001f);
		// The argument is the total share that should show, not a step: 0.25 and then 0.5 leaves
		// 0.5, not 0.75.
		revealer.revealPixels(overlay, 0.5f);
		assertEquals(0.5f, revealedShare(overlay), 0.001f);
		// frame by frame, each step's fraction of a pixel carries over
		for (int k = 1; k < 500; k++)
			revealer.revealPixels(overlay, 0.5f + k / 1000f);
		// A share above 1 still ends with every pixel revealed, never more.
		revealer.revealPixels(overlay, 3f);
		assertEquals(1f, revealedShare(overlay), 0f);
	}

	@Test
	public void loadStillRunningAfterFiveMinutesIsEndedAndTheEngineTakesTheLongInterval() throws Exception {
		// The engine is driven on this thread, one frame per drawFrame call.
		ColorGameEngine engine = (ColorGameEngine) Robolectric.setupService(DroidTecLiveWallpaper.class).createEngine(new ResultCallback() {
			public void onResult(WallpaperRenderer renderer) {}

			public void onFinished() {}
		});
		GL10 gl = GlStandIn.gl();
		engine.onSurfaceCreated(gl, null);
		engine.onSurfaceChanged(gl, 1080, 1920);
		// The first frame starts the picture load, and the await below waits for the loader to set
		// loadFinished.
		engine.drawFrame(gl);
		await(() -> engine.loadFinished);
		// This frame only takes note of the loaded picture: it reveals nothing yet.
		setField(engine, ColorGameEngine.class, "lastEventTime", System.currentTimeMillis());
		engine.drawFrame(gl);
		PixelRevealer revealer = (PixelRevealer) field(engine, ColorGameEngine.class, "pixelRevealer");
		// This thread sleeps for 60 s and ends only when interrupted, so it behaves like a load
		// that never returns.
		Thread stalledLoad = new Thread(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// ended
			}
		});
		stalledLoad.start();
		// The timeout task runs synchronously here instead of from a timer. It must both interrupt
		// the load thread and make the revealer inactive.
		new EngineTimeoutTask(revealer, stalledLoad).run();
		stalledLoad.join(2000);
		assertFalse(stalledLoad.isAlive() || revealer.isActive());
		// 46 s later the next load starts, now with the three-minute interval.
		setField(engine, ColorGameEngine.class, "lastEventTime", System.currentTimeMillis() - 46000);
		engine.drawFrame(gl);
		// After a timed-out load, the engine no longer uses the short interval.
		assertFalse((Boolean) field(engine, ColorGameEngine.class, "useShortInterval"));
		await(() -> engine.loadFinished);
		// 90 s into that interval about half the picture shows (the 45 s one would show all of it).
		setField(engine, ColorGameEngine.class, "lastEventTime", System.currentTimeMillis() - 90000);
		engine.drawFrame(gl);
		// 90 s of a 180 s interval gives 0.5, within 0.05. With the 45 s interval, 90 s would be
		// twice the interval and would reveal everything.
		assertEquals(0.5f, revealedShare(field(engine, ColorGameEngine.class, "pixelOverlay")), 0.05f);
	}

	@Test
	public void tapShowsTheMenuWhoseButtonsWriteSendCloseAndEdit() throws Exception {
		HostRun.Wallpaper w = new HostRun.Wallpaper();
		try {
			int h = w.renderer.getSurfaceHeight();
			// 30% across and 30% down lies outside the hit area, so the menu stays hidden.
			w.tap(0.3f, 0.3f);
			assertFalse(w.menuShown());
			// A swipe across the home screens that ends in the hit area is no tap.
			float hitX = 0.615f * w.renderer.getSurfaceWidth() - w.renderer.currentScrollOffset();
			// The finger goes down 500 px right of the hit area and lifts 200 ms later inside it.
			// That movement makes it a swipe.
			w.engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, hitX + 500, 0.7f * h, 0));
			w.engine.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, hitX, 0.7f * h, 0));
			assertFalse(w.menuShown());
			w.tap(0.615f, 0.7f);
			assertTrue(w.menuShown());
			// Menu buttons are hit with raw screen coordinates, without the scroll offset that tap
			// applies. The top-left button opens the text dialog and hides the menu.
			w.touch(0.1f * 1080, 0.15f * h);
			assertNotNull(started(TextDisplayDialogActivity.class));
			assertFalse(w.menuShown());
			w.tap(0.615f, 0.7f);
			w.touch(0.1f * 1080, 0.27f * h);
			Intent[] postcard = new Intent[1];
			// The postcard button produces its image asynchronously, so the test polls for the
			// started activity.
			await(() -> (postcard[0] = started(FacebookActivity.class)) != null);
			// image_uri holds a file URI. Its bytes must begin with the JPEG start-of-image marker
			// FF D8.
			byte[] jpeg = Files.readAllBytes(new File(Uri.parse(postcard[0].getStringExtra("image_uri")).getPath()).toPath());
			assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
			// No edits were made, so the design sent along equals the config's shipped encoded
			// data.
			assertEquals(new ColorGameConfig().getEncodedData(), postcard[0].getStringExtra("image_data"));
			assertFalse(w.menuShown());
			w.tap(0.615f, 0.7f);
			assertTrue(w.menuShown());
			// A touch that misses every button also hides the menu, so the close button must take this one.
			w.renderer.handleMenuTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.82f * 1080, 0.15f * h, 0));
			assertTrue(w.renderer.handleMenuTouch(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 0.82f * 1080, 0.15f * h, 0)));
			assertFalse(w.menuShown());
			w.tap(0.615f, 0.7f);
			// The bottom-right button opens the edit screen with all seven objects as parcelables.
			w.touch(0.82f * 1080, 0.27f * h);
			Intent edit = started(DrawSurfaceMultiActivity.class);
			assertEquals(7, edit.getParcelableArrayListExtra("de.norlerix.livewallpaper.summercreek.drawobjparcel").size());
		} finally {
			w.stop();
		}
	}

	@Test
	public void backgroundFollowsThePaletteAndTheScheduledAlarmOpensTheLightAlarm() throws Exception {
		// The default zone is kept here so that finally can restore it after setLocalTime has been
		// used.
		TimeZone zone = TimeZone.getDefault();
		// Local noon: the 7:00 alarm is 19 hours away, whatever the time of day the test runs at.
		CyclicAnimationTest.setLocalTime(12 * 3600000);
		HostRun.Wallpaper w = new HostRun.Wallpaper();
		try {
			// The settings file is named by the config's settings package and opened in
			// multi-process mode.
			SharedPreferences prefs = app.getSharedPreferences(new ColorGameConfig().getSettingsPackage(), Context.MODE_MULTI_PROCESS);
			// commit writes synchronously, so the value is stored before the wait starts.
			prefs.edit().putString("sunset_type", "3").commit();
			// Sunset type "3" is expected to end on the palette's colour at index 6.
			int last = new ColorGameConfig().getPaletteColors()[6];
			// The boxed field value is compared with equals against the autoboxed int.
			await(() -> field(w.renderer, WallpaperRenderer.class, "backgroundColor").equals(last));
			prefs.edit().putBoolean("lightalarm_enabled", true).putString("sunset_type", "0").commit();
			ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
			ShadowAlarmManager.ScheduledAlarm[] sunrise = new ShadowAlarmManager.ScheduledAlarm[1];
			// Only RTC_WAKEUP alarms count. If several are scheduled, the last one in the list is
			// kept.
			await(() -> {
				for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
					if (a.type == AlarmManager.RTC_WAKEUP)
						sunrise[0] = a;
				return sunrise[0] != null;
			});
			// 25200000 ms after midnight is 7:00, per the comment above. At local noon that time
			// has already passed today, so the alarm is due 24 h after today's 7:00.
			assertEquals(CyclicAnimation.todayAt(25200000).getTimeInMillis() + 24 * 3600000L, sunrise[0].triggerAtTime);
			// Firing delivers the alarm's pending intent, and the light-alarm activity starts
			// asynchronously.
			alarms.fireAlarm(sunrise[0]);
			await(() -> started(TransparentLightAlarmActivity.class) != null);
		} finally {
			w.stop();
			TimeZone.setDefault(zone);
		}
		// This activity is built on its own, not from the fired intent. It checks that the dismiss
		// button finishes it.
		ActivityController<TransparentLightAlarmActivity> alarm = Robolectric.buildActivity(TransparentLightAlarmActivity.class).setup();
		alarm.get().findViewById(ViewIds.dismiss_button).performClick();
		assertTrue(alarm.get().isFinishing());
	}

	@Test
	public void hourlyCheckOfTheRunningWallpaperOpensTheRatingPromptAtTheFifthHour() throws Exception {
		HostRun.Wallpaper w = new HostRun.Wallpaper();
		try {
			// The last check was due four hours ago: with the check it is the fifth.
			setField(w.renderer, WallpaperRenderer.class, "rateCheckTime", System.currentTimeMillis() - 4 * 3600000L);
			// The activity expected is whichever rater class the config names.
			await(() -> started(new ColorGameConfig().getRaterActivityClass()) != null);
		} finally {
			w.stop();
		}
	}

	@Test
	public void bootAndTheHourlyAlarmStartUpdateService() throws Exception {
		// A boot starts a new process, whose alarm flag is clear.
		setField(null, AlarmBroadcastReceiver.class, "alarmScheduled", false);
		// The boot broadcast must start UpdateService and schedule exactly one repeating alarm
		// with the asserted interval.
		new AlarmBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(3420000, alarms.peekNextScheduledAlarm().interval);
		// Firing the alarm posts work to the main looper, which idle runs. The first start was
		// already taken off the queue, so this start comes from the alarm.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void startIfNeededSchedulesTheAlarmOnceAndSkipsARunningService() throws Exception {
		setField(null, AlarmBroadcastReceiver.class, "alarmScheduled", false);
		// The second call adds no alarm, because the alarmScheduled flag is already set after the
		// first call.
		UpdateService.startIfNeeded(app);
		UpdateService.startIfNeeded(app);
		assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertNotNull(shadowOf(app).getNextStartedService());
		// Clearing the queue makes sure only starts after this point are seen.
		shadowOf(app).clearStartedServices();
		// Once the service is created, startIfNeeded starts nothing more.
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		UpdateService.startIfNeeded(app);
		assertEquals(null, shadowOf(app).getNextStartedService());
		// One start command runs the service's job, after which it stops itself.
		service.onStartCommand(new Intent(app, UpdateService.class), 0, 1);
		assertTrue(shadowOf(service).isStoppedBySelf());
		service.onDestroy();
	}
}
