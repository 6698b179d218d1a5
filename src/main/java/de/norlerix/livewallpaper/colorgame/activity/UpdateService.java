/*
 * Logs each start request and stops again; a static flag set in onCreate and cleared in onDestroy
 * lets startIfNeeded skip sending a start while an instance exists.
 */
package de.norlerix.livewallpaper.colorgame.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import de.norlerix.livewallpaper.colorgame.AlarmBroadcastReceiver;

/**
 * Started at boot, by the hourly alarm and with each wallpaper engine. It has no work of its own:
 * it logs the run and stops.
 */
public class UpdateService extends Service {
	private static boolean running = false;

	/**
	 * Schedules the hourly alarm (once per process) and starts the service unless it runs.
	 */
	public static void startIfNeeded(Context context) {
		AlarmBroadcastReceiver.scheduleAlarm(context, System.currentTimeMillis() + 1000);
		if (!running)
			context.startService(new Intent(context, UpdateService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("UpdateService", "Update run " + startId);
		// Stopping by start id ends the service only if no newer start request has arrived in the
		// meantime.
		stopSelf(startId);
		// Not sticky: a killed process does not bring the service back.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
