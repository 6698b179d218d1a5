/*
 * Starts the photo upload for a wall post on the FacebookActivity, then tracks the
 * facebook_post_to_wall click in analytics.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.view.View;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

class PostToWallClickListener implements View.OnClickListener {
    final FacebookActivity activity;

    PostToWallClickListener(FacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPhotoUpload();
        AnalyticsTracker.trackButton("facebook_post_to_wall");
    }
}
