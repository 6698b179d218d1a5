/*
 * Dialog for the rate prompt that finishes its host activity both on back press and when the
 * dialog stops, so either way of closing it also closes the activity.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Dialog;
import android.content.Context;

class RateDialog extends Dialog {
    final RateDialogActivity activity;

    RateDialog(RateDialogActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.finish();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        activity.finish();
    }

}
