/*
 * Handles the remind-later button by pushing back the rate prompt's counters. It caps the stored
 * launch count and rewrites the first-launch time, commits both, then finishes the activity and
 * dismisses the dialog.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

class RemindLaterClickListener implements View.OnClickListener {
    private final SharedPreferences.Editor editor;
    final RateDialogActivity activity;
    private final Dialog dialog;

    RemindLaterClickListener(RateDialogActivity activity, SharedPreferences.Editor editor, Dialog dialog) {
        super();
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AnalyticsTracker.trackButton("rate_remind_later");

        long lc = RateDialogActivity.prefs.getLong("launch_count", 0);
        // Caps launch_count at one below minLaunchCount minus fallbackCount. For example, min 10
        // and fallback 3 store at most 6.
        if (lc >= activity.minLaunchCount - activity.fallbackCount) {
            lc = activity.minLaunchCount - activity.fallbackCount - 1;
        }
        editor.putLong("launch_count", lc);
        Long date_firstLaunch = RateDialogActivity.prefs.getLong(
                "date_firstlaunch", 0);
        // Only a first launch that is already recorded gets rewritten, to now plus limit hours
        // minus daysThreshold days. For example, limit 24 and daysThreshold 3 place it two days
        // back.
        if (date_firstLaunch > 0) {
            date_firstLaunch = System.currentTimeMillis() + activity.limit * 
                    60 * 60 * 1000 - activity.daysThreshold * 24 * 60 * 60 * 1000;
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        editor.commit();
        activity.finish();
        dialog.dismiss();
    }
}
