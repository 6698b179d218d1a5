/*
 * Receives the result of publishing the photo post, and the error from response.a() decides the
 * outcome. With no error it shows a completed toast, marks Facebook used and sets
 * USER_ACTIVITY_COMPLETE. With an error it sets PUBLISH_PHOTO_POST_ME_DIALOG. Both paths log the
 * message to analytics, hide progress and process the pending state.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.widget.Toast;

import com.facebook.bb;
import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppStrings;

class FacebookPublishCallback implements com.facebook.at {
    final FacebookActivity activity;

    FacebookPublishCallback(FacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(bb response) {
        com.facebook.ac error = response.a();
        String msgString = null;
        if (error != null) {
            msgString = error.d();
            // An error whose d() is null still gets message text, so a non-null msgString always
            // means failure.
            if (msgString == null) {
                msgString = "<unknown>";
            }
        }
        String message;
        if (msgString == null) {
            message = activity.getString(AppStrings.completed_wall_upload);
        } else {
            message = activity.getString(AppStrings.error) + ": " + msgString;
        }
        AnalyticsTracker.trackEvent("Facebook", "post_to_me", message, -1);
        AnalyticsTracker.trackMessage("facebook_publish_wall", message);
        activity.hideProgress();
        if (error == null) {
            Toast
                .makeText(activity, message, Toast.LENGTH_LONG)
                .show();
            activity.markFacebookUsed();
            activity.setState(FacebookPostState.USER_ACTIVITY_COMPLETE);
        } else {
            activity.setState(FacebookPostState.PUBLISH_PHOTO_POST_ME_DIALOG);
        }
        activity.processPendingState();
    }
}
