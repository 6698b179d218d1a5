/*
 * Handler task that reruns the owner's schedule under its lock, which reposts the next ticks.
 */
package com.bridevan.wallpaper.mainlib;

class TickRunnable implements Runnable {
	final CyclicAnimation owner;

	TickRunnable(CyclicAnimation ownerArg) {
		owner = ownerArg;
	}
	@Override
	public void run() {
		synchronized (owner.lock) {
			owner.schedule(owner.startValue, owner.endValue);
		}
	}
}
