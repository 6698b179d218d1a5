/*
 * Click handler for the get-full-version button. It tracks the click and opens the store page for
 * RateDialogActivity.appPackageFullId with the configured URL prefix and referrer suffix. It then
 * finishes the activity and dismisses the dialog.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppUtils;

class GetFullVersionClickListener implements View.OnClickListener {
    private final Context context;
    final RateDialogActivity activity;

    private final Dialog dialog;

    GetFullVersionClickListener(RateDialogActivity activity, Context context, Dialog dialog) {
        super();
        this.activity = activity;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackButton("rate_get_full");
        // Unlike the rate and never-again buttons, this one leaves the dontshowagain preference
        // untouched.
        AppUtils.openStore(context, RateDialogActivity.appPackageFullId, AppConfig.instance.getStoreUrlPrefix(), AppConfig.instance.getStoreReferrerSuffix());
        activity.finish();
        dialog.dismiss();
    }
}
