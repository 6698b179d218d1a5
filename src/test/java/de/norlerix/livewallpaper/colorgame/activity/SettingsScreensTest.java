package de.norlerix.livewallpaper.colorgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridevan.wallpaper.mainlib.WallpaperController;
import com.bridevan.wallpaper.mainlib.WallpaperRegistry;
import com.bridevan.wallpaper.mainlib.WallpaperRenderer;
import com.bridevan.wallpaper.mainlib.activity.TextDisplayDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J5 settings screen and its buttons, J15 start screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static Intent click(DroidTecLiveWallpaperSettings s, String key) {
        Preference p = s.findPreference(key);
        assertTrue(p.getOnPreferenceClickListener().onPreferenceClick(p));
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void settingsShowXmlPreferencesAndButtonsWork() {
        ActivityController<DroidTecLiveWallpaperSettings> c = Robolectric.buildActivity(DroidTecLiveWallpaperSettings.class).setup();
        DroidTecLiveWallpaperSettings s = c.get();
        for (String key : new String[] {"fps", "sunset_type", "lightalarm_enabled", "analytics_enabled"}) {
            assertNotNull(key, s.findPreference(key));
        }
        assertEquals(TextDisplayDialogActivity.class.getName(), click(s, "writeprefbutton").getComponent().getClassName());
        Intent home = click(s, "sosbutton");
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        assertTrue(home.getDataString().startsWith("http://www.wallpaper-studio.example/"));

        final int[] shared = {0};
        WallpaperController running = new WallpaperController() {
            public WallpaperRenderer getRenderer() {
                return null;
            }

            public void shareScreenshot() {
                shared[0]++;
            }
        };
        WallpaperRegistry.register(running);
        try {
            click(s, "shareprefbutton");
        } finally {
            WallpaperRegistry.unregister(running);
        }
        assertEquals(1, shared[0]);
        assertTrue(s.isFinishing());

        c.pause().stop().destroy();
        assertEquals("dark theme list is see-through", 0, ((ColorDrawable) s.getListView().getBackground()).getColor());
    }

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
        firstButton(a.findViewById(android.R.id.content)).performClick();
        assertEquals(DroidTecLiveWallpaperSettings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
