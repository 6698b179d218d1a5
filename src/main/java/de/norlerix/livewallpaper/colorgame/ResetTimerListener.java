package de.norlerix.livewallpaper.colorgame;

import com.bridevan.common.callback.CompletionCallback;

class ResetTimerListener extends CompletionCallback {
	final ColorGameEngine engine;
	
	ResetTimerListener(ColorGameEngine engine) {
		this.engine = engine;
	}
	
	/**
	 * Only success sets the engine's loadFinished flag; a failure leaves it unset.
	 */
	@Override public void onComplete(boolean success) {
		if (success)
			engine.loadFinished = true;
	}
	
}
