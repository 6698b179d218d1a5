/*
 * Subclasses override whichever of these callbacks they need; the rest do nothing.
 */
package com.bridevan.wallpaper.mainlib;

public abstract class EventListener {

	public void onTick() {
		return;
	}
	
	public void onNotify(String notifier) {
		return;
	}
	
	public void onNotifyPair(String notifier, String notifierDetail) {
		return;
	}
}
