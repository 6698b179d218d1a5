package com.bridevan.wallpaper.mainlib.activity;

import android.view.View;

class FacebookBackStackListener implements android.support.v4.app.o {
    private final android.support.v4.app.n backStack;
    final FacebookActivity activity;

    FacebookBackStackListener(FacebookActivity activity,
            android.support.v4.app.n backStack) {
        super();
        this.activity = activity;
        this.backStack = backStack;
    }

    @Override
    public void a() {
        // Once d() reaches 0 the main UI is shown again. A friend post still in progress then
        // counts as complete, and pending processing resumes.
        if (backStack.d() == 0) {
            activity.mainUiContainer.setVisibility(View.VISIBLE);                 
            if (activity.getState() == FacebookPostState.PUBLISH_PHOTO_POST_FRIEND) {
                activity.setState(FacebookPostState.USER_ACTIVITY_COMPLETE);
                activity.processPendingState();
            }
        }
    }
}
