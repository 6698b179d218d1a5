package com.bridevan.wallpaper.mainlib.activity;

import android.widget.Toast;

import com.facebook.bf;
import com.facebook.bs;
import com.facebook.bx;
import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppStrings;

class FacebookSessionStateListener implements bs {
    final FacebookActivity activity;

    FacebookSessionStateListener(FacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(bf session, bx state, Exception exception) {
        // The logout toast shows only for a b() state that follows an a() state. sessionWasOpened gives
        // one toast per such change, not one for each repeated b().
        if ((session != null) && (state != null)) {
            if (state.a()) {
                activity.sessionWasOpened = true;
            } else if (state.b()) {
                if (activity.sessionWasOpened) {
                    activity.sessionWasOpened = false;
                    Toast
                        .makeText(activity, AppStrings.facebook_user_logout_info, Toast.LENGTH_LONG)
                        .show();
                    AnalyticsTracker.trackButton("facebook_logout");
                }
            }
        }
    }
}
