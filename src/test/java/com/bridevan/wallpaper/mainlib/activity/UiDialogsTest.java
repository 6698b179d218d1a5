/*
 * Tests settings-side activities under Robolectric. TextDisplayDialogActivity is checked with its
 * colour picker and stored text settings. RateDialogActivity.showIfDue is checked with its launch
 * and day thresholds and its three buttons, and InfoMessageActivity as either a dialog or a toast.
 * Analytics page views and events are checked together with the free version's ad frame. button
 * finds a button in a view tree by its text; pickFullColour opens the colour picker and touches
 * the top right of its saturation and brightness square. The rating test edits the prompt state
 * directly in the rater package's preferences.
 */
package com.bridevan.wallpaper.mainlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridevan.wallpaper.mainlib.AdManager;
import com.bridevan.wallpaper.mainlib.AnalyticsTracker;
import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.AppStrings;
import com.bridevan.wallpaper.mainlib.ConfigProvider;
import com.bridevan.wallpaper.mainlib.ViewIds;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import de.norlerix.livewallpaper.colorgame.ColorGameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Text dialog, rating prompt, info message, tracker and ad frame. */
@RunWith(RobolectricTestRunner.class)
public class UiDialogsTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    /** As in a new process: the ad manager is made anew with the config then in force. */
    @Before
    public void setUp() {
        AppConfig.instance = new ColorGameConfig();
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: returns the first Button whose text equals text, or null if there is none.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Opens the picker through the given colour button, touches the square at its top right (sat 1, val 1). */
    private static AlertDialog pickFullColour(Runnable openPicker) {
        openPicker.run();
        idle();
        // The picker is the most recent AlertDialog shown.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(ViewIds.ambilwarna_viewSatBri);
        // Measured and laid out to 100x100, so the touch at (100, 0) falls on the top right
        // corner.
        square.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        square.layout(0, 0, 100, 100);
        long t = SystemClock.uptimeMillis();
        // Only a down is sent, which is enough to select the colour.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        return picker;
    }

    @Test
    public void textDialogShowsStoredLinesAndStoresPickedColour() {
        // The settings the activity reads, opened by the settings package name.
        SharedPreferences prefs = app.getSharedPreferences(AppConfig.instance.getSettingsPackage(), Context.MODE_MULTI_PROCESS);
        prefs.edit().putString("user_text1", "Hello").putString("user_text2", "")
            .putInt("text1color", 0xFF336699).putInt("text2color", Color.GREEN).commit();
        TextDisplayDialogActivity a = Robolectric.buildActivity(TextDisplayDialogActivity.class).setup().get();
        EditText line1 = a.findViewById(ViewIds.editUserText1);
        EditText line2 = a.findViewById(ViewIds.editUserText2);
        assertEquals("Hello", line1.getText().toString());
        assertEquals("", line2.getText().toString());
        assertEquals(0xFF336699, line1.getCurrentTextColor());
        assertNull("the full version shows no ad", ((FrameLayout) a.findViewById(ViewIds.adViewFrame)).getChildAt(0));

        // The positive button accepts the touched colour.
        pickFullColour(() -> a.setColor1(null)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        float[] hsv = new float[3];
        Color.colorToHSV(0xFF336699, hsv);
        // Expected: the hue of 0xFF336699 at full saturation and value.
        int picked = Color.HSVToColor(new float[] {hsv[0], 1f, 1f});
        assertEquals(picked, line1.getCurrentTextColor());
        // Cancelling leaves the second line green.
        pickFullColour(() -> a.setColor2(null)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.GREEN, line2.getCurrentTextColor());

        // OK stores both colours and texts, enables the user text and finishes.
        a.onDlgOk(null);
        assertEquals(picked, prefs.getInt("text1color", 0));
        assertEquals(Color.GREEN, prefs.getInt("text2color", 0));
        assertEquals("", prefs.getString("user_text2", null));
        assertTrue(prefs.getBoolean("user_text_enabled", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ratingPromptFollowsThresholdsRemindLaterNeverAndRate() {
        AppConfig cfg = AppConfig.instance;
        SharedPreferences p = app.getSharedPreferences(cfg.getFullRaterPackage(), 0);
        // Four launches, all on day 0.
        for (int i = 0; i < 4; i++) {
            RateDialogActivity.showIfDue(app, cfg);
        }
        assertNull("4 launches but day 0", shadowOf(app).getNextStartedActivity());
        // Backdating the first launch by six days makes the next call start the prompt.
        p.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 6 * DAY).commit();
        RateDialogActivity.showIfDue(app, cfg);
        // The prompt is started as RateDialogActivity.
        assertEquals(RateDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Building the activity shows the prompt, found as the latest Dialog.
        Robolectric.buildActivity(RateDialogActivity.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        button(d.getWindow().getDecorView(), app.getString(AppStrings.remind_later)).performClick();
        assertEquals(0, p.getLong("launch_count", -1)); // 4 launches - 3 fallback - 1
        // Remind later moves the first launch to 70 h from now minus 5 days, which is 50 h ago.
        long expected = System.currentTimeMillis() + 70L * 60 * 60 * 1000 - 5 * DAY;
        assertTrue(Math.abs(p.getLong("date_firstlaunch", 0) - expected) < 60000);
        RateDialogActivity.showIfDue(app, cfg);
        // Not due right after remind later.
        assertNull(shadowOf(app).getNextStartedActivity());

        Robolectric.buildActivity(RateDialogActivity.class).setup();
        d = ShadowDialog.getLatestDialog();
        button(d.getWindow().getDecorView(), app.getString(AppStrings.no_thanks)).performClick();
        // After no thanks, even 30 days and 50 launches start nothing.
        p.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 30 * DAY).putLong("launch_count", 50).commit();
        RateDialogActivity.showIfDue(app, cfg);
        assertNull("never again", shadowOf(app).getNextStartedActivity());

        Robolectric.buildActivity(RateDialogActivity.class).setup();
        d = ShadowDialog.getLatestDialog();
        button(d.getWindow().getDecorView(), app.getString(AppStrings.rate) + " " + app.getString(AppStrings.app_name)).performClick();
        // Rate opens the store page built from the prefix, the app's package id and the referrer
        // suffix.
        assertEquals(cfg.getStoreUrlPrefix() + app.getString(AppStrings.app_package_id) + cfg.getStoreReferrerSuffix(),
            shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void infoMessageShowsDialogOrToast() {
        Intent dialog = new Intent(app, InfoMessageActivity.class).putExtra("message", "Saved").putExtra("title", "Info");
        InfoMessageActivity a = Robolectric.buildActivity(InfoMessageActivity.class, dialog).setup().get();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(shown).getMessage().toString());
        // The dialog stays open until dismissed, so the activity is not finishing yet.
        assertFalse(a.isFinishing());
        // The neutral button closes the dialog and finishes the activity.
        shown.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(a.isFinishing());

        // Copies the dialog intent and adds is_toast, which shows a toast instead of a dialog and
        // finishes the activity at once.
        Intent toast = new Intent(dialog).putExtra("message", "Quick").putExtra("is_toast", true);
        a = Robolectric.buildActivity(InfoMessageActivity.class, toast).setup().get();
        assertEquals("Quick", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void trackerGetsPageViewsAndAdFrameShowsNoConnection() throws Exception {
        // A free version, so the activity shows an ad.
        AppConfig free = new ColorGameConfig() {
            @Override
            public boolean isFreeVersion() {
                return true;
            }
        };
        AppConfig.instance = free;
        AnalyticsTracker.getInstance(new ConfigProvider() {
            @Override
            public AppConfig getConfig() {
                return AppConfig.instance;
            }
        }).startSession(app);
        // Cleared after startSession, so that only the activity's own page view is left to check.
        GoogleAnalyticsTracker.pageViews.clear();
        TextDisplayDialogActivity a = Robolectric.buildActivity(TextDisplayDialogActivity.class).setup().get();
        // Creating the activity alone records its page view.
        assertTrue(GoogleAnalyticsTracker.pageViews.contains("/text_display_dialog"));

        // The ad view's tag holds the loading thread; joining it for up to 10 s lets the load end
        // before the main looper is idled.
        View ad = ((FrameLayout) a.findViewById(ViewIds.adViewFrame)).getChildAt(0);
        ((Thread) ad.getTag()).join(10000);
        idle();
        TextView message = ad.findViewById(ViewIds.adViewText);
        // The message shows the no-connection text while the thank-you text is hidden.
        assertEquals(app.getString(AppStrings.ad_nocon), message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, ad.findViewById(ViewIds.adViewThankText).getVisibility());
        a.onDlgCancel(null);
        // Cancel records a button click event with value -1.
        assertTrue(GoogleAnalyticsTracker.events.contains("Clicks/Button/text_cancel/-1"));
        // Ends the session this test started.
        AnalyticsTracker.endSession();
    }
}
