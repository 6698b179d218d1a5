/*
 * When a user object arrives, stores it on the activity, refreshes the UI and resumes any pending
 * post state.
 */
package com.bridevan.wallpaper.mainlib.activity;

class FacebookSessionListener implements com.facebook.widget.al {
    final FacebookActivity activity;

    FacebookSessionListener(FacebookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.facebook.c.i user) {
        activity.user = user;
        activity.refreshUi();
        activity.processPendingState();
    }
}
