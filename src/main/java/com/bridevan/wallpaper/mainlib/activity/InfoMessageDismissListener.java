/*
 * Finishes the InfoMessageActivity whichever dialog button was pressed; the which argument is
 * ignored.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.content.DialogInterface;

class InfoMessageDismissListener implements DialogInterface.OnClickListener {
    final InfoMessageActivity activity;

    InfoMessageDismissListener(InfoMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
