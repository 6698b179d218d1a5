/*
 * Shows a one-off message from intent extras, either as a long toast or as a dialog with an OK
 * button. The toast path cancels the previous toast through the static lastToast, starts a
 * ToastCancelThread for the new one and finishes at once. The dialog path does not finish the
 * activity itself; that is left to its button listener.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;

public class InfoMessageActivity extends Activity {

    /**
     * Static and guarded by toastLock, so a toast from an earlier instance that is still showing
     * is cancelled when a new one appears.
     */
    static Toast lastToast = null;
    static Object toastLock = new Object();

    private String message = "";
    private String title = "";

    private boolean isToast = false;

    private void showToast() {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
        synchronized (toastLock) {
            if (lastToast!=null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        new ToastCancelThread(this, toast).start();
        finish();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);

        builder.setMessage(message).setCancelable(
                true).setNeutralButton(AppStrings.ok, new InfoMessageDismissListener(this));
        AlertDialog warning = builder.create();
        warning.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        message = getIntent().getStringExtra("message");
        title = getIntent().getStringExtra("title");
        // When the extra is missing, is_toast defaults to false, so the dialog is the default.
        isToast = getIntent().getBooleanExtra("is_toast", false);

        setContentView(new LinearLayout(this));

        // A missing title extra gives the page name "infomessage_dialog_null".
        AnalyticsTracker.trackPageView("infomessage_dialog_" + title);

        try {
            if (!isToast) {
                showDialog();
            } else {
                showToast();
            }
        } catch (Exception e) {
            // Errors are only logged; the activity stays open with its empty layout.
            AppUtils.logError("InfoMessageActivity failed.");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
