/*
 * Decides when to ask the user to rate the app, then shows that request. showIfDue counts launches
 * in shared preferences named after the free or full rater package, and starts this activity when
 * the launch and day thresholds are met. The static labels and prefs are filled by showIfDue and
 * read by showRateDialog. onCreate reopens prefs by prefsName, and every dialog button that takes
 * an editor shares the same one on those preferences.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.AppUtils;
import com.bridevan.wallpaper.mainlib.AnalyticsTracker;

public class RateDialogActivity extends Activity {

    /**
     * Based on AppConfig.instance; showIfDue works out the same values locally from its config
     * argument.
     */
    private final int launchDays = AppConfig.instance.isFreeVersion() ? 7 : 8;

    final int minLaunchCount = AppConfig.instance.isFreeVersion() ? 3 : 4;

    final int daysThreshold = AppConfig.instance.isFreeVersion() ? 4 : 5;

    final int fallbackCount = AppConfig.instance.isFreeVersion() ? 2 : 3;

    final int limit = AppConfig.instance.isFreeVersion() ? 50 : 70;

    private final String prefsName = AppConfig.instance.isFreeVersion() ? AppConfig.instance.getFreeRaterPackage()
            : AppConfig.instance.getFullRaterPackage();

    /**
     * These hold empty strings until showIfDue has run in the process; showRateDialog builds its
     * texts from them.
     */
    private static String appName = "";
    private static String appFullName = "";
    static String appPackageId = "";
    static String appPackageFullId = "";
    private static String rateLabel = "";
    private static String helpLabel = "";
    private static String rateFullVersionLabel = "";

    static SharedPreferences prefs = null;

    public static void showIfDue(Context context, AppConfig config) {
        // Counts this call as a launch.
        showIfDue(context, config, true);
    }

    public static void showIfDue(Context context, AppConfig config, boolean countLaunch) {
        try {

            appName = context.getResources().getString(AppStrings.app_name);
            appFullName = context.getResources().getString(AppStrings.app_name_full);
            appPackageId = context.getResources().getString(AppStrings.app_package_id);
            appPackageFullId = context.getResources().getString(AppStrings.app_package_full_id);
            rateLabel = context.getResources().getString(AppStrings.rate);
            helpLabel = context.getResources().getString(AppStrings.help);
            rateFullVersionLabel = context.getResources().getString(
                    AppStrings.rate_fullversion);

            prefs = context.getSharedPreferences(
                    (config.isFreeVersion() ? config.getFreeRaterPackage() : config
                            .getFullRaterPackage()), Context.MODE_PRIVATE);

            // Counting happens only when isCustomSplash is true or dontshowagain is not set;
            // otherwise nothing is read or written.
            if (config.isCustomSplash()
                    || !prefs.getBoolean("dontshowagain", false)) {
                SharedPreferences.Editor editor = prefs.edit();

                // With countLaunch false, the stored count is written back unchanged.
                long launch_count = prefs.getLong("launch_count", 0)
                        + (countLaunch ? 1 : 0);
                editor.putLong("launch_count", launch_count);

                Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                // A stored 0 means no first launch has been recorded; with isCustomSplash the time
                // is reset to now on every call.
                if (date_firstLaunch == 0 || config.isCustomSplash()) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }

                long now = System.currentTimeMillis();
                int launchDays = config.isFreeVersion() ? 7 : 8;
                int minLaunchCount = config.isFreeVersion() ? 3 : 4;
                int daysThreshold = config.isFreeVersion() ? 4 : 5;

                // Free version: at least 3 launches and 4 days since the first launch, or 7 days
                // regardless of launches; full version: 4 launches and 5 days, or 8 days. For
                // example, a free install with 3 launches after 5 days shows the dialog, while one
                // with 2 launches waits until day 7. The int products fit: 8 days is 691,200,000
                // ms.
                if ((launch_count >= minLaunchCount && now >= date_firstLaunch
                        + daysThreshold * 24 * 60 * 60 * 1000)
                        || (now >= date_firstLaunch + launchDays * 24 * 60 * 60
                                * 1000)) {
                    Intent intent = new Intent(context,
                            RateDialogActivity.class);
                    // NEW_TASK is needed because the context may not be an Activity, and
                    // NO_USER_ACTION keeps onUserLeaveHint from firing in the current activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    context.startActivity(intent);
                }

                // Writes the count and the first-launch time together, whether or not the dialog
                // was started.
                editor.commit();
            }
        } catch (Exception e) {
            AppUtils.logError("RateDialog failed.");
        }
    }

    /**
     * Relies on prefs being set, as onCreate does first. The rate, remind-later and no-thanks
     * buttons receive the same editor; the full-version button gets none.
     */
    private void showRateDialog() {

        final Dialog dialog = new RateDialog(this, this);

        SharedPreferences.Editor editor = prefs.edit();

        dialog.setTitle(helpLabel + " " + appName);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(0xAF003F6F);
        TextView tv = new TextView(this);
        tv.setText(getResources().getString(AppStrings.rate_question_pre) + " "
                + appName
                + getResources().getString(AppStrings.rate_question_post));
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);
        Button b1 = new Button(this);
        b1.setText(rateLabel + " " + appName);
        b1.setOnClickListener(new RateAppClickListener(this, this, editor,
                dialog));
        ll.addView(b1);

        // The full-version button is added only in the free version, when shouldShowRating is true
        // and debug mode is off.
        if (AppConfig.instance.isFreeVersion()
                && AppConfig.instance.shouldShowRating()
                && !BasePreferenceActivity.debugMode) {
            Button b2 = new Button(this);
            b2.setText(rateFullVersionLabel + " " + appFullName);
            b2.setOnClickListener(new GetFullVersionClickListener(this, this,
                    dialog));
            ll.addView(b2);
        }

        Button b3 = new Button(this);
        b3.setText(getResources().getString(AppStrings.remind_later));
        b3.setOnClickListener(new RemindLaterClickListener(this, editor, dialog));
        ll.addView(b3);

        Button b4 = new Button(this);
        b4.setText(getResources().getString(AppStrings.no_thanks));
        b4.setOnClickListener(new NeverAgainClickListener(this, editor, dialog));
        ll.addView(b4);

        // A failure to show the dialog is ignored and the activity stays on its empty layout.
        try {
            dialog.setContentView(ll);
            dialog.show();
        } catch (Exception e) {
            // not much we can do...
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(new LinearLayout(this));

        AnalyticsTracker.trackPageView("rate_dialog");

        try {

            // Shows the wallpaper behind the activity's window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

            // Reassigns the static prefs using this instance's prefsName before the dialog's
            // listeners get their editor.
            prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

            showRateDialog();
        } catch (Exception e) {
            AppUtils.logError("RateDialogActivity failed.");
        }
    }

}
