/*
 * Keeps a background update service going: each broadcast it receives, whether from the repeating
 * alarm or from boot, starts UpdateService and makes sure the repeating alarm is registered once
 * per process.
 */
package de.norlerix.livewallpaper.colorgame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import de.norlerix.livewallpaper.colorgame.activity.UpdateService;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Static, so it only covers the current process; after a restart it is false again and the
	 * next scheduleAlarm call registers the alarm anew.
	 */
	private static boolean alarmScheduled = false;
	
	public static void scheduleAlarm(Context context, long offset) {
		if (!alarmScheduled) {
			Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
		    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		    AlarmManager alarMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Wakes the device on the elapsed-time clock, first about 100 ms from now, then
			// roughly every 3,420,000 ms (3,600,000 minus 180,000); the repeat is inexact, so the
			// system may shift it.
			alarMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 100L,
                    AlarmManager.INTERVAL_HOUR
                            - 180000, //3 min earlier
					pendingIntent);
			alarmScheduled = true;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The boot check only feeds the log line; boot and alarm broadcasts are handled alike.
		boolean bootReceived = intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED");
		Log.i("AlarmBroadcastReceiver", "AlarmBroadcastReceiver onReceive (BOOT: "+bootReceived+"): "+intent.toString());

		Intent serviceIntent = new Intent(context,
				UpdateService.class);
		
		context.startService(serviceIntent);
		// Re-arms the alarm when the process is fresh, for example after boot; otherwise the
		// static flag makes this a no-op.
		scheduleAlarm(context, System.currentTimeMillis()+1000);
	}
}
