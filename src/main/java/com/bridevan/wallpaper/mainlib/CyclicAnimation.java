package com.bridevan.wallpaper.mainlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

import com.bridevan.wallpaper.mainlib.activity.BasePreferenceActivity;

/**
 * Abstract time-driven color cycle. Progress runs from 0 to 1 over cycleLength ms, is scheduled by
 * time of day or repeats, and maps onto seven palette steps. Fields are guarded by lock.
 */
public abstract class CyclicAnimation extends ColorFadeSprite implements ConfigProvider {
	/**
	 * Equals the sum of stepDurations: 10000+2500+5000+12500+7500+15000+10000 = 62500.
	 */
	private static final int animationDuration = 62500;
	private int cycleLength;
	final Context context;
	Class targetActivity = null;
	private final AlarmManager alarmManager;
	private final Handler handler;

	/**
	 * Set when the alarm has started the target activity
	 */
	public static boolean activityLaunched = false;

	private PendingIntent alarmIntent = null;
	private boolean useAlarm = true;
	private boolean receiverRegistered = false;

	/**
	 * Duration of each animation step, adding up to the full cycle
	 */
	private final int[] stepDurations = new int[] {10000, 2500, 5000, 12500, 7500,15000,10000};
	private final int maxDuration = animationDuration;

	/**
	 * Maximum color (1.0 = 255) for each animation step
	 */
	private final int[] fadeLevels = new int[] {255, 255, 255, 255, 255, 255, 255, 255};
	/**
	 * 0 means frozen at progress, 1 means running forward (0 to 1) and 2 means running backward (1
	 * to 0).
	 */
	private int state = 0;
	/**
	 * 0 is the time-of-day schedule, which stops at the end. 1 makes updateProgress reverse and
	 * restart instead of stopping.
	 */
	private int mode;
	/**
	 * Current progress of the cycle
	 */
	private float progress;

	int startValue = -1;
	int endValue = -1;
	private long startTime = -1;

	/**
	 * Registers alarms and timers to schedule cycle updates.
	 * 
	 * @param from Start time of day in milliseconds
	 * @param to End time of day in milliseconds
	 * @return true, if the next end time comes no later than the next start time
	 */
	final boolean schedule(int from, int to) {
		// Clears earlier ticks, the alarm and the receiver first, so re-running never registers
		// the receiver twice.
		synchronized(lock) {
			cancelScheduled();
			mode = 0;
			long now = System.currentTimeMillis();
			int fromToday = delayUntil(from, now);
			int toToday = delayUntil(to, now);
			// True when the next end comes before (or with) the next start, that is, we are
			// currently between from and to.
			boolean isBack = fromToday >= toToday;
			// Delay from one cycle ago to the relevant boundary. A value in (0, cycleLength] means
			// that boundary passed less than a cycle ago, so the transition is still running.
			int toLast = delayUntil(isBack ? from : to, now - cycleLength);
			if (toLast > 0 && toLast <= cycleLength) {
				state = isBack ? 2 : 1;
				// Backdates the start to the boundary. With cycleLength 60000 and the boundary
				// 20000 ms ago, toLast is 40000 and startTime is now - 20000.
				startTime = now - (cycleLength - toLast);
				updateProgress();
			}
			else
				setInstant(isBack);
			alarmPending = false;
			if (useAlarm) {
				IntentFilter filter = new IntentFilter("de.norlerix.livewallpaper.springflowers.SUNUP_ACTION");
				context.registerReceiver(sunUpReceiver, filter);
				receiverRegistered = true;
				Intent intent = new Intent("de.norlerix.livewallpaper.springflowers.SUNUP_ACTION");
				alarmIntent = PendingIntent.getBroadcast(context, 234324243, intent, 0);
				// RTC_WAKEUP fires at the next start time even if the device sleeps. sunUpReceiver
				// then launches the activity and reschedules.
				alarmManager.set(AlarmManager.RTC_WAKEUP, now + fromToday, alarmIntent);
				if (!isBack)
					alarmPending = true;
			}
			else
				handler.postDelayed(tickTask, fromToday);
			// Tick at the end time in both modes, so the backward transition gets started.
			handler.postDelayed(tickTask, toToday);
			return isBack;
		}
	}

	private final BroadcastReceiver sunUpReceiver = new SunupReceiver(this);
	public boolean alarmPending = false;
	final Object lock = new Object();
	private final Runnable tickTask = new TickRunnable(this);

	public CyclicAnimation(GL10 gl, GlTexture texture, Handler handler, AlarmManager alarmManager, Context context, Class targetActivity, boolean drawBase) {
		super(gl, texture, drawBase);
		this.handler = handler;
		this.alarmManager = alarmManager;
		this.context = context;
		this.targetActivity = targetActivity;
	}

	/**
	 * Calculates time interval until next occurrence of given time of day
	 * @param time Time of day in milliseconds
	 * @param now Reference time
	 * @return Delay in milliseconds
	 */
	public static int delayUntil(int time, long now) {
		// Loops a day at a time until the delay is non-negative, giving a result in [0, one day).
		// That fits in an int because a day is 86,400,000 ms. Equal times give 0.
		Calendar cal = todayAt(time);
		int delay;
		while ((delay = (int) (cal.getTimeInMillis() - now)) < 0)
			cal.add(Calendar.DAY_OF_YEAR, 1);
		return delay;
	}

	/**
	 * Sets the time of day of a calendar object.
	 * @param cal The calendar object
	 * @param time_ms The time in milliseconds (time of day)
	 * @return The calendar object, for convenience
	 */
	public static Calendar setTimeOfDay(Calendar cal, int time_ms) {
		// Splits ms of day into fields. 5,400,500 gives 1 h, 30 min, 0 s, 500 ms.
		int hour = time_ms / (1000 * 60 * 60);
		int min = (time_ms - hour * 1000 * 60 * 60) / (60 * 1000) ;
		int sec = (time_ms - hour * 1000 * 60 * 60 - min * 60 * 1000) / 1000 ;
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, sec);
		cal.set(Calendar.MILLISECOND, time_ms - hour * 1000 * 60 * 60 - min * 60 * 1000 - sec * 1000);
		return cal;
	}

	/**
	 * Initializes cyclic animation.
	 * @param length Length of animation cycle in milliseconds
	 * @param forward If true, progress increases
	 * @param repeat If true, the cycle reverses and repeats instead of stopping
	 * @param progress Initial progress
	 */
	private void setState(int length, boolean forward, int progress, boolean repeat) {
		// progress takes only 0 or 1 here because it is an int. The next updateProgress overwrites
		// it from startTime anyway.
		startTime = System.currentTimeMillis();
		cycleLength = length;
		state = forward ? 1 : 2;
		this.progress = progress;
		if (repeat)
			mode = 1;
		else
			mode = 0;
	}

	/**
	 * whole runs forward from 0, otherwise backward from 1. repeat selects the reversing mode 1.
	 */
	private void startCycle(int cycleLength, boolean whole, boolean repeat) {
		setState(cycleLength, whole, whole ? 0 : 1, repeat);
	}

	public static Calendar todayAt(int time) {
		return setTimeOfDay(Calendar.getInstance(), time);
	}

	/**
	 * Updates the current animation progress
	 * @return The current animation progress, in [0, 1]
	 */
	private float updateProgress() {
		synchronized(lock) {
			if (state == 0) // Finished
				return progress;
			long now = System.currentTimeMillis();
			// Fraction of the cycle elapsed. With cycleLength 10000, 2500 ms elapsed and state 2,
			// progress becomes 0.75.
			float prog = (float) (now - startTime) / (float) cycleLength;
			boolean finish = false;
			if (prog > 1) {
				if (mode == 1) {
					startTime = now;
					state = state == 2 ? 1 : 2;
					prog = 0;
				}
				else {
					prog = 1;
					finish = true;
				}
			}
			// Computed before state is cleared, so the final frame lands exactly on 0 or 1.
			progress = state == 1 ? prog : 1 - prog;
			if (finish)
				state = 0;
			return progress;
		}
	}

	public void applySettings(int mode, int duration, int fromValue, int toValue, boolean alarm, float colorStrength) {
		synchronized (lock) {
			// Modes 2, 3 and 6 pin fixed values, 4 and 5 take them from AppConfig, and any other
			// mode only stores the fields.
			this.mode = mode;
			this.cycleLength = duration;
			this.startValue = fromValue;
			this.endValue = toValue;
			useAlarm = alarm;
			this.colorStrength = colorStrength;
			if (mode == 1) {
				// Also sets mode to 1 through setState, because repeat is true.
				startCycle(duration, true, true);
				cancelScheduled();
			}
			else if (mode == 0)
				schedule(fromValue, toValue);
			else if (mode == 3)  {
				setProgress(1.00f);
				cancelScheduled();
			}
			else if (mode == 2) {
				setProgress(0.0f);
				cancelScheduled();
			}
			else if (mode == 4) {
				setProgress(AppConfig.instance.getFallSpeed());
				cancelScheduled();
			}
			else if (mode == 5)  {
				setProgress(AppConfig.instance.getWindStrength());
				cancelScheduled();
			}
			else if (mode == 6) {
				setProgress(0.23f);
				cancelScheduled();
			}
		}
	}

	public void setProgress(float value) {
		synchronized(lock) {
			// State 0 stops updateProgress from moving the value.
			state = 0;
			progress = value;
		}
	}
	public void setInstant(boolean isBack) {
		setProgress(isBack ? 0 : 1);
	}
	@Override
	public void draw(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {}
	@Override
	public void setLayer(int layer) {
		this.layer = layer;
	}
	public void resume() {
		// Only the time-of-day mode depends on wall clock, so only it needs rescheduling after a
		// pause.
		if (mode == 0)
			schedule(startValue, endValue);
	}
	public void stop() {
		cancelScheduled();
	}
	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 * Catching it lets stop() be called repeatedly.
	 */
	private void cancelScheduled() {
		try {
			handler.removeCallbacks(tickTask);
			if (alarmIntent != null)
				alarmManager.cancel(alarmIntent);
			if (receiverRegistered) {
				context.unregisterReceiver(sunUpReceiver);
				receiverRegistered = false;
			}
			alarmPending = false;
		} catch (IllegalArgumentException e) {
			// receiver was not registered
		}
	}
	public void cancelTick() {
		handler.removeCallbacks(tickTask);
	}
	@Override
	public abstract AppConfig getConfig();

	private float colorStrength = 1;

	private int lastStep = -1;

	/**
	 * Computes the current color of the cycle.
	 * @return The color
	 */
	public int computeFrame() {
		synchronized(lock) {
			float cyclePosition = updateProgress();
			// Scales the base step lengths to the real cycle. A cycleLength of 125000 gives 2, so
			// the first step lasts 20000 ms.
			float lengthFactor = (float) cycleLength / (float) animationDuration;
			// Default if rounding leaves no step whose end reaches the position.
			int step = stepDurations.length - 1;
			int lastPct = 0;
			int currentPct = 0;
			for (int i = 0; i < stepDurations.length; i++) {
				lastPct = currentPct;
				currentPct += stepDurations[i];
				if (currentPct / (float) animationDuration >= cyclePosition) {
					step = i;
					break;
				}
			}
			float stepDuration = lengthFactor * stepDurations[step];
			int c1 = AppConfig.instance.getPaletteColors()[step];
			// step + 1 reaches index 7, so the palette, like fadeLevels, needs at least eight
			// entries.
			int c2 = AppConfig.instance.getPaletteColors()[step + 1];
			int alpha1 = fadeLevels[step];
			int alpha2 = fadeLevels[step + 1];

			// Position within the step, in [0, 1]. For cycleLength 62500 at position 0.2: step 1,
			// (12500 - 10000) / 2500 = 1.0.
			float stageProgress = (cycleLength * cyclePosition - lastPct * lengthFactor) / stepDuration;
			int pixel = interpolateColor(stageProgress, c1, c2, alpha1, alpha2);
			// -1 is opaque white as an ARGB int, mixed in by colorStrength.
			pixel = Util.blendColors(-1, pixel	, colorStrength);
			pixel = Util.combineColors(pixel, layer);
			pixel = Util.combineColors(pixel, lastStep);
			// While the preference screen is showing, the settings' default value is combined in
			// as well.
			if (BasePreferenceActivity.resumed)
				return Util.combineColors(pixel, getConfig().getPreferenceScreenTint());
			else
				return pixel;
		}
	}

}
