/*
 * Handles the alarm broadcast set up in CyclicAnimation.schedule. It marks the launch, starts the
 * owner's target activity in a new task, then reschedules the cycle under the owner's lock.
 */
package com.bridevan.wallpaper.mainlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SunupReceiver extends BroadcastReceiver {
	final CyclicAnimation owner;
	SunupReceiver(CyclicAnimation ownerArg) {
		owner = ownerArg;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		CyclicAnimation.activityLaunched = true;
		Intent reloadIntent = new Intent(owner.context, owner.targetActivity);
		reloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		owner.context.startActivity(reloadIntent);

		// reschedule the cycle
		synchronized (owner.lock) {
			owner.schedule(owner.startValue, owner.endValue);
		}
	}
}
