/*
 * Handles the rate button. It tracks the click, opens the store page for
 * RateDialogActivity.appPackageId and sets dontshowagain, then finishes the activity and dismisses
 * the dialog.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppUtils;

class RateAppClickListener implements View.OnClickListener {
    private final SharedPreferences.Editor editor;
    private final Context context;
    final RateDialogActivity activity;

    private final Dialog dialog;

    RateAppClickListener(RateDialogActivity activity, Context context, SharedPreferences.Editor editor,
            Dialog dialog) {
        super();
        this.activity = activity;
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackButton("rate_app");
        // The store opens before the preference is written, so the flag is set whether or not the
        // user actually rates.
        AppUtils.openStore(context, RateDialogActivity.appPackageId, AppConfig.instance.getStoreUrlPrefix(), AppConfig.instance.getStoreReferrerSuffix());
        // A null editor skips only the flag; finishing and dismissing still happen.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        activity.finish();
        dialog.dismiss();
    }
}
