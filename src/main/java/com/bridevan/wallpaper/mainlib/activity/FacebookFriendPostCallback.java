/*
 * Tallies per-friend post results. Each call logs a failure, success or empty result to analytics.
 * The call that brings activity.friendCount to zero or below shows one summary toast, sets
 * USER_ACTIVITY_COMPLETE and calls processPendingState.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.widget.Toast;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.EventListener;

import java.util.ArrayList;

class FacebookFriendPostCallback extends EventListener {
	final FacebookActivity activity;
	private final ArrayList errorMessages;
	private boolean posted = false;

	FacebookFriendPostCallback(final FacebookActivity activity, final ArrayList errorMessages) {
		this.activity = activity;
		this.errorMessages = errorMessages;
	}

	@Override
	public void onNotifyPair(String postId, String errorMessage) {
		// Error messages collect in errorMessages. A result with neither id nor error counts as done
		// but adds nothing.
		if (errorMessage != null) {
			errorMessages.add(errorMessage);
			AnalyticsTracker.trackEvent("Facebook", "post_to_friend", "fail_error_" + errorMessage, -1);
		} else if (postId != null) {
			posted = true;
			AnalyticsTracker.trackEvent("Facebook", "post_to_friend", "success", -1);
			activity.markFacebookUsed();
		} else {
			AnalyticsTracker.trackEvent("Facebook", "post_to_friend", "fail_no_receivers", -1);
		}
		// friendCount lives on the activity, so it must hold the number of expected results before
		// they arrive; with 3 friends only the third call runs the summary below.
		activity.friendCount--;
		if (activity.friendCount <= 0) {
			StringBuffer msgError = new StringBuffer();
			for (Object obj : errorMessages) {
				String error = (String)obj;
				if (error != null) {
					msgError.append(error + "; ");
				}
			}
			// The toast appears only if something was posted or an error was collected; any error
			// replaces the completion text with the error string, a colon and each message
			// followed by "; ".
			if (posted || msgError.length() > 0) {
				String msg = null;
				if (msgError.length() <= 0) {
					msg = activity.getString(AppStrings.completed_friends_wall_upload);
				} else {
					msg = activity.getString(AppStrings.error) + ": " + msgError.toString();
				}
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				AnalyticsTracker.trackEvent("Facebook", "post_to_friend_complete_message", msg, -1);
			}
			activity.setState(FacebookPostState.USER_ACTIVITY_COMPLETE);
			activity.processPendingState();
		}
	}
}
