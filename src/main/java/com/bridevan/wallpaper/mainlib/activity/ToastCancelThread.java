/*
 * Background thread that waits 3.5 seconds, then cancels its toast under toastLock, but only if it
 * is still InfoMessageActivity.lastToast, and clears that field. If a newer toast has replaced
 * lastToast, it is left alone.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.widget.Toast;

class ToastCancelThread extends Thread {
    private final Toast toast;
    final InfoMessageActivity activity;

    ToastCancelThread(InfoMessageActivity activity, Toast toast) {
        super();
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3500);
            synchronized (InfoMessageActivity.toastLock) {
                if (InfoMessageActivity.lastToast == toast) {
                    InfoMessageActivity.lastToast.cancel();
                    InfoMessageActivity.lastToast = null;
                }
            }
        } catch (Exception e) {
            // Don't care
        }
    }
}
