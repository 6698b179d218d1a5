/*
 * Recognises swipes on a view two ways: a GestureDetector hands flings to SwipeGestureListener,
 * and handleTouch compares the down and up positions itself. The constructor derives touchSlop,
 * minVelocity and swipeThreshold from the device configuration. The swipe, scroll and touch-end
 * hooks are empty, to be overridden.
 */
package com.bridevan.wallpaper.mainlib;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeTouchListener implements View.OnTouchListener {
	final int swipeThreshold;
	private final GestureDetector detector;
	int touchSlop;
	float minVelocity = -1;
	private float density = 1f;

	public SwipeTouchListener(Context ctx) {
		ViewConfiguration mViewConfig;
		try {
			mViewConfig = ViewConfiguration.get(ctx);
		}
		catch (Exception e){
			mViewConfig = null;
			// These fallback values stay in place because the later blocks skip a null
			// configuration.
			minVelocity = 200;
			touchSlop = 100;
		}
		// Example: a scaled paging slop of 16 with density 2 gives touchSlop 32 and swipeThreshold
		// 64. If that method is missing, the plain touch slop is doubled before scaling instead.
		try {
			density = ctx.getResources().getDisplayMetrics().density;
			if (mViewConfig != null){
				minVelocity = mViewConfig.getScaledMinimumFlingVelocity();
				touchSlop = (int) (mViewConfig.getScaledPagingTouchSlop() * density);
			}
		}
		catch (NoSuchMethodError e) {
			// getScaledPagingTouchSlop is not available
			if (mViewConfig != null)
				touchSlop = (int) (mViewConfig.getScaledTouchSlop() * 2 * density);
			if (minVelocity < 0)
				minVelocity = 200;
		}
		if (touchSlop <= 0)
			touchSlop = 100;
		swipeThreshold = touchSlop * 2;
		detector = new GestureDetector(ctx, new SwipeGestureListener(this));
	}

	public void onSwipeLeft() {
	}

	public void onScroll(int dist) {
	}

	/**
	 * May be used externally, if event was already captured at superior layer.
	 * @param event The touch event (such as ACTION_DOWN, ..)
	 * @return True, if this event was consumed and so should not be further processed.
	 * 
	 */
	public boolean handleTouch(MotionEvent event) {
		if (event == null)
			return false;
		// The detector sees the event first; a recognised fling has already called a swipe hook,
		// so the event is consumed.
		if (detector.onTouchEvent(event))
			return true;
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				upX = event.getX();
				// A positive distance means the finger has moved left of where it went down.
				int dist = (int) (downX - upX);
				onScroll(dist);
				return false;
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				return false;
			case MotionEvent.ACTION_UP: {
				upX = event.getX();
				upY = event.getY();

				// Horizontal swipes need more than five times touchSlop, over 160 pixels with
				// touchSlop 32; the vertical test below needs only touchSlop.
				float deltaX = downX - upX;
				float deltaY = downY - upY;

				// horizontal swipe
				if (Math.abs(deltaX) > touchSlop * 5) {
					if (deltaX < 0) {
						onSwipeRight();
						return true;
					}
					if (deltaX > 0) {
						onSwipeLeft();
						return true;
					}
				} else {
					Util.log("Swipe was only " + Math.abs(deltaX) + " long, need at least " + touchSlop);
				}
				// Reached only when no horizontal swipe fired, so onTouchEnd is skipped after a
				// left or right swipe.
				onTouchEnd();
				if (Math.abs(deltaY) > touchSlop){
					// Negative deltaY means the finger ended lower on screen. That calls
					// onSwipeDown.
					if (deltaY < 0) { 
						onSwipeDown();
						return true;
					}
					if (deltaY > 0) { 
						onSwipeUp();
						return true;
					}
				} else {
					Util.log("Swipe was only " + Math.abs(deltaX) + " long, need at least " + touchSlop);
				}
			}
		}
		return false;
	}
	private float downX, downY, upX, upY;

	public void onSwipeRight() {
	}

	public void onTouchEnd() {
	}

	public void onSwipeUp() {
	}

	public void onSwipeDown() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return handleTouch(event);
	}
}
