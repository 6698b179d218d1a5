/*
 * Turns flings from the GestureDetector into the owner's horizontal swipe callbacks, using the
 * owner's thresholds.
 */
package com.bridevan.wallpaper.mainlib;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SwipeTouchListener owner;

	SwipeGestureListener(SwipeTouchListener ownerArg) {
		owner = ownerArg;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		try { 
			float diffY = e1.getY() - e2.getY();
			float diffX = e1.getX() - e2.getX();
			// Differences are start minus end, so diffX 200 from x 500 to 300 is a leftward fling;
			// vertical travel over swipeThreshold rejects it. Any exception leaves result false.
			if (Math.abs(diffY) > owner.swipeThreshold) {
				; // mostly vertical, ignored
			} else {
				if (diffX > owner.touchSlop && Math.abs(velocityX) > owner.minVelocity){
					owner.onSwipeLeft();
					result = true;
				}
				else if (-diffX > owner.touchSlop && Math.abs(velocityX) > owner.minVelocity){
					owner.onSwipeRight();
					result = true;
				}
			}
		}
		catch (Exception e)
		{
		}
		return result;
	}
}
