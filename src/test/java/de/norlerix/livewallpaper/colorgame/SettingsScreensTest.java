/*
 * Drives the wallpaper's settings screen under Robolectric while a HostRun.Wallpaper runs, and
 * checks that its preferences and buttons reach that wallpaper's renderer or start the expected
 * activities; a second test checks that the start screen's first button opens the settings and
 * finishes itself. The long test is ordered: fps change, drawing editor, text dialog, text switch
 * and surface change, then the share button, which finishes the settings screen, so a step added
 * after it works on a finishing activity. Renderer and sprite state is read by reflection through
 * field, never through their own methods.
 */
package de.norlerix.livewallpaper.colorgame;

import static de.norlerix.livewallpaper.colorgame.HostRun.await;
import static de.norlerix.livewallpaper.colorgame.EngineJobsTest.started;
import static de.norlerix.livewallpaper.colorgame.HostRun.field;
import static de.norlerix.livewallpaper.colorgame.HostRun.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bridevan.wallpaper.mainlib.Sprite;
import com.bridevan.wallpaper.mainlib.ViewIds;
import com.bridevan.wallpaper.mainlib.WallpaperRenderer;
import com.bridevan.wallpaper.mainlib.activity.BaseDialogActivity;
import com.bridevan.wallpaper.mainlib.activity.BasePreferenceActivity;
import com.bridevan.wallpaper.mainlib.activity.DrawSurfaceMultiActivity;
import com.bridevan.wallpaper.mainlib.activity.FacebookActivity;
import com.bridevan.wallpaper.mainlib.activity.TextDisplayDialogActivity;

import de.norlerix.livewallpaper.colorgame.activity.DroidTecLiveWallpaperSettings;
import de.norlerix.livewallpaper.colorgame.activity.StartSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screen and its buttons on the running wallpaper (with the text dialog's text reaching it), and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /** No dialog or settings screen is open, as in a new process (other tests may leave these flags set). */
    @Before
    public void freshProcess() {
        BaseDialogActivity.currentInstance = null;
        BasePreferenceActivity.resumed = false;
    }

    /**
     * Calls the preference's click listener directly, as a tap would, and requires it to report
     * the click handled; a missing key or a preference without a listener fails with a
     * NullPointerException.
     */
    private static void click(DroidTecLiveWallpaperSettings s, String key) {
        Preference p = s.findPreference(key);
        assertTrue(p.getOnPreferenceClickListener().onPreferenceClick(p));
    }

    @Test
    public void settingsAndTheirButtonsReachTheRunningWallpaper() throws Exception {
        // The wallpaper runs for the whole test and is stopped in finally, so it is stopped even
        // when an assertion fails.
        HostRun.Wallpaper w = new HostRun.Wallpaper();
        try {
            ActivityController<DroidTecLiveWallpaperSettings> c = Robolectric.buildActivity(DroidTecLiveWallpaperSettings.class).setup();
            DroidTecLiveWallpaperSettings s = c.get();
            // Only checks that these keys exist on the screen; their values are not read.
            for (String key : new String[] {"fps", "sunset_type", "lightalarm_enabled", "analytics_enabled"}) {
                assertNotNull(key, s.findPreference(key));
            }
            click(s, "sosbutton");
            // Robolectric records started intents instead of launching them; the SOS button must
            // open a web page through a view intent under the expected address prefix.
            Intent home = shadowOf(s).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, home.getAction());
            assertTrue(home.getDataString().startsWith("http://www.wallpaper-studio.example/"));

            ((ListPreference) s.findPreference("fps")).setValue("60");
            // The renderer's private framesPerSecond must become the Integer 60, because
            // equals(60) compares against a boxed Integer and a Long or String 60 would never
            // match.
            await(() -> field(w.renderer, WallpaperRenderer.class, "framesPerSecond").equals(60));

            click(s, "editprefbutton");
            runFor(200);
            // After runFor(200), the edit button must have started the drawing editor with exactly
            // seven parcelled objects under this extra key.
            assertEquals(7, started(DrawSurfaceMultiActivity.class).getParcelableArrayListExtra("de.norlerix.livewallpaper.summercreek.drawobjparcel").size());

            click(s, "writeprefbutton");
            // The dialog is built from the intent the write button started, so it sees that
            // intent's extras as a real launch would.
            TextDisplayDialogActivity text = Robolectric.buildActivity(TextDisplayDialogActivity.class, started(TextDisplayDialogActivity.class)).setup().get();
            ((EditText) text.findViewById(ViewIds.editUserText1)).setText("Hello");
            // Confirms the dialog with a null view instead of a real button click.
            text.onDlgOk(null);
            // Waits for both the text on the renderer and layoutDirty back at false, so the
            // sprite's visibility is read only after the renderer has cleared that flag.
            await(() -> "Hello".equals(field(w.renderer, WallpaperRenderer.class, "userText1"))
                    && !(Boolean) field(w.renderer, WallpaperRenderer.class, "layoutDirty"));
            Sprite left = (Sprite) field(w.renderer, WallpaperRenderer.class, "leftSprite");
            // With a non-empty text, leftSprite must be visible.
            assertTrue((Boolean) field(left, Sprite.class, "visible"));
            // "Show your text" turned off stays off when the surface changes
            ((CheckBoxPreference) s.findPreference("user_text_enabled")).setChecked(false);
            await(() -> !(Boolean) field(left, Sprite.class, "visible"));
            // Turns the surface to landscape 1920 by 1080; an absence cannot be awaited, so
            // runFor(300) gives the change a fixed run before the visibility is checked.
            w.engine.onSurfaceChanged(w.holder, PixelFormat.RGBA_8888, 1920, 1080);
            runFor(300);
            assertFalse((Boolean) field(left, Sprite.class, "visible"));

            click(s, "shareprefbutton");
            // The share button finishes the settings screen at once, while FacebookActivity is
            // only awaited, so its start may come later.
            assertTrue(s.isFinishing());
            await(() -> started(FacebookActivity.class) != null);

            // A ColorDrawable of 0 has alpha 0; a background of any other drawable type fails the
            // cast.
            assertEquals("dark theme list is see-through", 0, ((ColorDrawable) s.getListView().getBackground()).getColor());
            // Ends the settings activity's lifecycle before the wallpaper is stopped in finally.
            c.pause().stop().destroy();
        } finally {
            w.stop();
        }
    }

    /**
     * Depth-first search in child order: returns v itself if it is a Button, else the first Button
     * among its descendants, or null when there is none; a view that is neither a Button nor a
     * ViewGroup ends the search at once.
     */
    private static Button firstButton(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = firstButton(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void startScreenLeadsToSettings() {
        StartSettingsActivity a = Robolectric.buildActivity(StartSettingsActivity.class).setup().get();
        // Taps the first Button under the content view; a start screen without one fails with a
        // NullPointerException.
        firstButton(a.findViewById(android.R.id.content)).performClick();
        // The tap must start the settings activity by class name and finish the start screen.
        assertEquals(DroidTecLiveWallpaperSettings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
