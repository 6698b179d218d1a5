/*
 * A TimerTask that bounds a picture load. It interrupts the loader thread and resets timerState,
 * but only when the load is still running.
 */
package de.norlerix.livewallpaper.colorgame;

import java.util.TimerTask;

/**
 * Ends a picture load that is still running when it fires and marks the revealer inactive
 * (timerState 0), after which the engine loads at its long interval.
 */
class EngineTimeoutTask extends TimerTask {
	private final PixelRevealer revealer;
	private final Thread loader;

	EngineTimeoutTask(PixelRevealer revealer, Thread loader) {
		this.revealer = revealer;
		this.loader = loader;
	}

	@Override
	public void run() {
		// A loader that has already ended is left alone, so timerState changes only when a load is
		// cut short.
		if (loader.isAlive()) {
			loader.interrupt();
			revealer.timerState = 0;
		}
	}
}
