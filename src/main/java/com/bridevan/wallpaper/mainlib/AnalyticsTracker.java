/*
 * Wraps one GoogleAnalyticsTracker behind a process-wide singleton, and its static helpers forward
 * page views, events and custom variables only while that instance and a live tracker exist.
 * startSession and endSession count nested sessions in sessionDepth: the library tracker is
 * fetched and started on the first start that passes the config gate, and stopped and dropped when
 * the depth falls back to zero. Every forwarding call sets dispatchPending, and flush sends queued
 * hits only when that flag is set; endSession always flushes first. getInstance must run before
 * any static helper has an effect.
 */
package com.bridevan.wallpaper.mainlib;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Calendar;

public class AnalyticsTracker {
	
	/**
	 * Created once by getInstance, so the provider passed on later calls is ignored.
	 */
	private static AnalyticsTracker instance = null;
	
	private GoogleAnalyticsTracker tracker = null;
	
	private ConfigProvider configProvider;
	private Context context = null;
		
	/**
	 * Count of gated startSession calls minus endSession calls, clamped at zero by endSession.
	 */
	private int sessionDepth = 0;
	/**
	 * Set by every forwarding call and cleared only by flush, so flush skips the dispatch when
	 * nothing was tracked since the last one.
	 */
	private boolean dispatchPending = false;
	private boolean enabled = true;

	private AnalyticsTracker(ConfigProvider provider) {
		configProvider = provider;
	}


	
	public static AnalyticsTracker getInstance(ConfigProvider provider) {
		if (AnalyticsTracker.instance == null) {
			AnalyticsTracker.instance = new AnalyticsTracker(provider);
		}

		return AnalyticsTracker.instance;
	}
	
	/**
	 * A session starts only if analytics is not opted out, tracking is enabled, context is
	 * non-null and at least one of the free, custom-splash or upsell flags is on; otherwise
	 * nothing changes, not even sessionDepth.
	 */
	public void startSession(Context context) {
		if (!getConfig().isAnalyticsOptedOut() && enabled && context != null && 
				(getConfig().isFreeVersion() || getConfig().isCustomSplash() || getConfig().isUpsellEnabled())) {

			// The application context is kept so setEnabled can restart a session later without a
			// caller passing a context again.
			this.context = context.getApplicationContext();
			// Depth rises on every passing call even when a tracker already runs, so each start
			// needs a matching endSession before the tracker stops.
			sessionDepth++;
				
			if (this.context != null && tracker == null) {
				tracker = GoogleAnalyticsTracker.getInstance();
				
				if (tracker != null) {
					// The custom-splash branch calls the library overload that takes an extra
					// argument of 60; the other branch uses the two-argument overload.
					if (getConfig().isCustomSplash()) {
						tracker.startNewSession(getConfig().getAnalyticsAccountId(), 60, this.context);					
					} else {
						tracker.startNewSession(getConfig().getAnalyticsAccountId(), this.context);
					}
				}
			}
		}
	}

	/**
	 * Acts only on a real change: disabling ends one session level, and re-enabling starts one
	 * again with the stored context if a context was ever stored.
	 */
	public void setEnabled(boolean state) {
		if (enabled && !state) {				
			enabled = false;
			endSession();
		} else if (!enabled && state) {				
			enabled = true;
			
			if (context != null) {
				startSession(this.context);
			}
		}
	}
	
	public static void flush() {
		if (instance != null && instance.tracker != null && instance.dispatchPending) {
			instance.tracker.dispatch();
			instance.dispatchPending = false;
		}
	}

	/**
	 * Index picks the custom variable slot; cameFrom uses slot 1, appVersion slot 2 and
	 * runningMode slot 3.
	 */
	public static void setCustomVar(int index, String name, String value) {
		if (instance != null && instance.tracker != null) {
			instance.dispatchPending = true;
			instance.tracker.setCustomVar(index, name, value);
		}
	}
	
	public static void setCustomVar(int index, String name, String value, int scope) {
		if (instance != null && instance.tracker != null) {
			instance.dispatchPending = true;
			instance.tracker.setCustomVar(index, name, value, scope);
		}
	}
	
	public static void setCameFrom(String value) {
		setCustomVar(1, "cameFrom", value);
	}
	
	public static void setAppVersion(String value) {
		setCustomVar(2, "appVersion", value, 1);
	}
	
	public static void setRunningMode(String value) {
		setCustomVar(3, "runningMode", value, 1);
	}

	/**
	 * Sends two events per call, one with the number as value and one with it as label; for
	 * example 120 seconds in preview gives "Uptime_preview" with value 120, then
	 * "Uptime_string_preview" with label "120" and value -1, and an implausible value adds
	 * "_invalid" to both actions.
	 */
	public static void trackUptime(int seconds, boolean isPreview) {
		boolean isPlausible = isPlausibleTime(seconds);
		String typeString = isPreview ? "_preview" : "_regular";
		
		if (!isPlausible)
			typeString += "_invalid";
		
		trackEvent("Time", "Uptime" + typeString, "seconds", seconds);

		trackEvent("Time", "Uptime_string" + typeString, Integer.toString(seconds), -1);
	}

	/**
	 * Plausible means between zero and the seconds elapsed since a fixed calendar date; only year,
	 * month and day are set, so the current time of day carries over.
	 */
	public static boolean isPlausibleTime(int seconds) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 2012);
		cal.set(Calendar.MONTH, Calendar.SEPTEMBER);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		
		return (seconds <= (Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis()) / 1000)
				&& seconds >= 0;
    }
	
	public static void trackPage(String path) {
		if (instance != null && instance.tracker != null) {
			instance.dispatchPending = true;
			instance.tracker.trackPageView(path);
		}
	}
	
	/**
	 * A name such as "settings" is tracked as page "/settings" and also becomes the cameFrom
	 * variable.
	 */
	public static void trackPageView(String viewName) {
		String path = "/" + viewName;
		trackPage(path);
		setCameFrom(viewName);
	}
    
	/**
	 * dispatchPending is set before the null check, so a dropped event still makes the next flush
	 * dispatch; a null category, action or label is only logged, and exceptions from the library
	 * are caught and logged.
	 */
	public static void trackEvent(String category, String action, String label, int value) {
		if (instance != null && instance.tracker != null) {
			instance.dispatchPending = true;
			
			if (category != null && action != null && label != null) {
				try {
					instance.tracker.trackEvent(category, action, label, value);
				} catch (Exception e) {
					String logString = "Tracking failed: Category=" + (category == null ? 
							"<null>" : category) + " Action=" + (action == null ? 
							"<null>" : action) + " Error: " + e;
					AppUtils.log(logString);
				}
			} else {
				String logString = "Tracking failed: Category=" + (category == null ? 
						"<null>" : category) + " Action=" + (action == null ? "<null>" : action);
				AppUtils.log(logString);
			}
		}
	}
	
	/**
	 * Booleans are sent as value 1 or 0; helpers with no numeric value pass -1.
	 */
	public static void trackDownload(String picName, boolean downloaded) {
		trackEvent("Http", "ServerDownload", picName, downloaded ? 1 : 0);
	}
	
	public static void trackDownloadCheck(boolean doDownload) {
		trackEvent("Http", "ServerDownload_CHECK", "dodownload", doDownload ? 1 : 0);
	}
	
	/**
	 * Besides the event, cameFrom is set to "message_" plus the type, as trackButton does with
	 * "button_".
	 */
	public static void trackMessage(String messageType, String messageId) {
		trackEvent("Message", messageType, messageId, -1);
		setCameFrom("message_" + messageType);
	}
	
	public static void trackAdReception(boolean isReceived) {
		trackEvent("Ads", "AdReception", "isReceived", isReceived ? 1 : 0);
	}
	
	public static void trackButton(String buttonId) {
		trackEvent("Clicks", "Button", buttonId, -1);
		setCameFrom("button_" + buttonId);
	}
	
	public static void trackState(String eventCategory, int state) {
		trackEvent("StateChange", eventCategory, "state", state);
	}
	
	public static void trackStateSimple(String eventCategory) {
		trackState(eventCategory, -1);
	}
	
	public static void trackStateDetail(String eventCategory, String detail) {
		trackEvent("StateChange", eventCategory, detail, -1);
	}
	
	public static void trackPrefsChange(String preferenceKey, String newValue) {
		trackEvent("PrefsChange", preferenceKey, newValue, -1);
	}

	/**
	 * Flushing first sends pending hits before the session stops; clamping the depth keeps extra
	 * calls from driving it negative, and nulling the tracker makes the next start fetch and start
	 * a fresh one.
	 */
	public static void endSession() {
		flush();
		
		if (instance != null) {
			instance.sessionDepth--;
			
			if (instance.sessionDepth <= 0) {
				instance.sessionDepth = 0;
				
				if (instance.tracker != null) {
					instance.tracker.stopSession();
					instance.tracker = null;
				}
			}
		}
	}
	
	/**
	 * Reads through the static instance, which is this object because only one is ever created.
	 */
	private AppConfig getConfig() {
		return instance.configProvider.getConfig();
	}
}
