/*
 * Starts the friends post on the FacebookActivity, then tracks the facebook_post_to_friends click
 * in analytics.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.view.View;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

class PostToFriendsClickListener implements View.OnClickListener {
    final FacebookActivity activity;

    PostToFriendsClickListener(FacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startFriendsPost();
        AnalyticsTracker.trackButton("facebook_post_to_friends");
    }
}
