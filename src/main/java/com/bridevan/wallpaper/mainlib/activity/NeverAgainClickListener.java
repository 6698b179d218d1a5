/*
 * Handles the never-again button. It tracks the click, sets dontshowagain to true through the
 * shared editor and commits, then finishes the activity and dismisses the dialog.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

class NeverAgainClickListener implements View.OnClickListener {
    private final SharedPreferences.Editor editor;
    final RateDialogActivity activity;

    private final Dialog dialog;

    NeverAgainClickListener(RateDialogActivity activity, SharedPreferences.Editor editor, Dialog dialog) {
        super();
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackButton("rate_never_again");
        // With a null editor the preference write is skipped, but the activity still finishes and
        // the dialog still closes.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        activity.finish();
        dialog.dismiss();
    }
}
