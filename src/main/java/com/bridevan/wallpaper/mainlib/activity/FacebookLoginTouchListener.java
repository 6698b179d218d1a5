/*
 * Records the facebook_login_logout button in analytics on ACTION_DOWN and returns false, so the
 * touch still reaches the view's own handling.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

class FacebookLoginTouchListener implements View.OnTouchListener {
    final FacebookActivity activity;

    FacebookLoginTouchListener(FacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            AnalyticsTracker.trackButton("facebook_login_logout");
        return false;
    }
}
