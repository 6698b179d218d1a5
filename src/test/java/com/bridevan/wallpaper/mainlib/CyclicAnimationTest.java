/*
 * Checks the frames of CyclicAnimation under Robolectric. Progress along the cycle picks colours
 * from the palette. A daily start and end time choose the start colour inside the window, the end
 * colour outside it, and a fade just after a boundary. setUp builds the animation with a
 * main-looper Handler and the AlarmManager, and overrides getConfig to return AppConfig.instance.
 * setLocalTime moves the default time zone rather than the clock, and the schedule test restores
 * the old zone in finally.
 */
package com.bridevan.wallpaper.mainlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The colour cycle with AppConfig's palette: white, white, cream, orange, coral, brown, slate, slate. */
@RunWith(RobolectricTestRunner.class)
public class CyclicAnimationTest {
	private static final int MINUTE = 60 * 1000;
	private static final int DAY = 24 * 60 * MINUTE;
	private static final int BROWN = Color.rgb(140, 90, 90);
	private static final int SLATE = Color.rgb(74, 74, 84);
	private CyclicAnimation cycle;

	@Before
	public void setUp() {
		AppConfig.instance = new AppConfig();
		Context context = RuntimeEnvironment.getApplication();
		cycle = new CyclicAnimation(null, null, new Handler(Looper.getMainLooper()),
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE), context, null, false) {
			@Override
			public AppConfig getConfig() {
				return AppConfig.instance;
			}
		};
	}

	/**
	 * Channels may differ by 2 to allow for rounding; alpha is not compared.
	 */
	private static void assertColor(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 2);
		assertEquals(Color.green(expected), Color.green(actual), 2);
		assertEquals(Color.blue(expected), Color.blue(actual), 2);
	}

	@Test
	public void framesStepThroughThePaletteOverTheScaledCycle() {
		cycle.applySettings(2, 125000, 0, 0, false, 1f);
		assertColor(Color.WHITE, cycle.computeFrame());
		cycle.setProgress(0.6f);
		assertColor(BROWN, cycle.computeFrame());
		cycle.setProgress(1f);
		assertColor(SLATE, cycle.computeFrame());
		// Mode 4 holds the configured fall speed 0.5: a sixth into coral -> brown, then half white.
		cycle.applySettings(4, 125000, 0, 0, false, 0.5f);
		assertColor(Color.rgb(246, 186, 177), cycle.computeFrame());
	}

	/** Makes the default time zone one without daylight saving in which it is now the given time of day. */
	public static void setLocalTime(int timeOfDay) {
		// Milliseconds since midnight UTC; floorMod keeps the value in 0..DAY-1.
		int utc = (int) Math.floorMod(System.currentTimeMillis(), (long) DAY);
		// The raw offset is the target minus UTC. It is wrapped into -12 h..+12 h by adding half a
		// day, taking floorMod and subtracting half a day again. For example, target 23:55 at
		// 01:00 UTC gives 22:55, which wraps to -1:05.
		TimeZone.setDefault(new SimpleTimeZone(Math.floorMod(timeOfDay - utc + DAY / 2, DAY) - DAY / 2, "test"));
	}

	@Test
	public void scheduleShowsTheStartColourBetweenTheTimesTheEndColourOutsideAndFadesAfterABoundary() {
		TimeZone zone = TimeZone.getDefault();
		// 23:55, so that the times below lie on both sides of midnight.
		setLocalTime(DAY - 5 * MINUTE);
		try {
			long now = System.currentTimeMillis();
			// Reread from today's midnight, because time has passed since setLocalTime.
			int timeOfDay = (int) (now - CyclicAnimation.todayAt(0).getTimeInMillis());
			// With now near 23:55 this gives start 23:45 and end 00:05, since timeOfDay + 10 min -
			// DAY is about +5 min; now lies inside the window, so the start colour shows.
			cycle.applySettings(0, MINUTE, timeOfDay - 10 * MINUTE, timeOfDay + 10 * MINUTE - DAY, false, 1f);
			assertColor(Color.WHITE, cycle.computeFrame());
			// Swapped: start 00:05 and end 23:45, so now lies outside and the end colour shows.
			cycle.applySettings(0, MINUTE, timeOfDay + 10 * MINUTE - DAY, timeOfDay - 10 * MINUTE, false, 1f);
			assertColor(SLATE, cycle.computeFrame());
			// The start time passed 20 s ago: the minute-long fade runs back from the end, a third done.
			cycle.applySettings(0, MINUTE, timeOfDay - 20000, timeOfDay + 10 * MINUTE - DAY, false, 1f);
			int red = Color.red(cycle.computeFrame());
			assertTrue("red " + red, red > 74 && red < 140);
			// delayUntil waits for the next occurrence: a time 5 s ahead gives 5000, and one 5 s
			// behind rolls over to tomorrow.
			assertEquals(5000, CyclicAnimation.delayUntil(timeOfDay + 5000, now));
			assertEquals(DAY - 5000, CyclicAnimation.delayUntil(timeOfDay - 5000, now));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
