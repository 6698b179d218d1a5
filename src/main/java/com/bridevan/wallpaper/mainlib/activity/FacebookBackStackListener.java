package com.bridevan.wallpaper.mainlib.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;

class FacebookBackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final FragmentManager backStack;
    final FacebookActivity activity;

    FacebookBackStackListener(FacebookActivity activity,
            FragmentManager backStack) {
        super();
        this.activity = activity;
        this.backStack = backStack;
    }

    @Override
    public void onBackStackChanged() {
        // Once the back stack is empty the main UI is shown again. A friend post still in progress then
        // counts as complete, and pending processing resumes.
        if (backStack.getBackStackEntryCount() == 0) {
            activity.mainUiContainer.setVisibility(View.VISIBLE);                 
            if (activity.getState() == FacebookPostState.PUBLISH_PHOTO_POST_FRIEND) {
                activity.setState(FacebookPostState.USER_ACTIVITY_COMPLETE);
                activity.processPendingState();
            }
        }
    }
}
