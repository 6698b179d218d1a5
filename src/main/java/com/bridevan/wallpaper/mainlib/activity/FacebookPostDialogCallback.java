/*
 * Handles the result of the post-to-me dialog, which arrives as a message and an error code. An
 * error code takes precedence and shows an error toast. A message alone counts as success and
 * marks Facebook as used. Neither one is tracked as no receivers. Each case is logged to
 * analytics, after which the activity moves to USER_ACTIVITY_COMPLETE and processes its pending
 * state.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.widget.Toast;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.EventListener;

class FacebookPostDialogCallback extends EventListener {
    final FacebookActivity activity;

    FacebookPostDialogCallback(FacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNotifyPair(String message, String codeString) {
        if (codeString != null) {
            Toast
                .makeText(activity, activity.getString(AppStrings.error) + ": " + codeString, Toast.LENGTH_LONG)
                .show();
            AnalyticsTracker.trackEvent("Facebook", "post_to_me_dialog", "fail_error_" + codeString, -1);
        } else if (message != null) {
            AnalyticsTracker.trackEvent("Facebook", "post_to_me_dialog", "success", -1);
            Toast
                .makeText(activity, activity.getString(AppStrings.completed_wall_upload), Toast.LENGTH_LONG)
                .show();
            activity.markFacebookUsed();
        } else {
            AnalyticsTracker.trackEvent("Facebook", "post_to_me_dialog", "fail_no_receivers", -1);
        }
        // Runs for every outcome, failures included, so the activity always leaves the dialog step
        // here.
        activity.setState(FacebookPostState.USER_ACTIVITY_COMPLETE);
        activity.processPendingState();
    }
}
