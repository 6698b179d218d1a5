/*
 * Tests small library helpers under Robolectric. ShakeDetector gets shadow accelerometer events
 * and SwipeTouchListener gets down and up pairs. BitmapUtils.overlayBitmapsFit is checked for
 * output sizes, RandomStringGenerator for its output, and BannerPreference for its views and store
 * link. The banner tests set AppConfig.instance first, because the expected links come from the
 * config's store prefix and referrer suffix. BasePreferenceActivity.restricted is static, so the
 * test that sets it resets it in finally.
 */
package com.bridevan.wallpaper.mainlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.wallpaper.mainlib.activity.BasePreferenceActivity;

import de.norlerix.livewallpaper.colorgame.ColorGameConfig;
import de.norlerix.livewallpaper.colorgame.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Library helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    @Test
    public void shakeDetectorFiresAboveThresholdAndStops() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);
        // An array, so the anonymous subclass can count into a final local.
        final int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(sm) {
            @Override
            public void onShake() {
                shakes[0]++;
            }
        };
        // rises of 3 from rest: filtered 3 (below 3.8), then 3 + 0.9 * 3 = 5.7 (above)
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0f, 0f, 12.80665f}).build());
        assertEquals(0, shakes[0]);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0f, 0f, 15.80665f}).build());
        assertEquals(1, shakes[0]);
        detector.stop();
        // stop unregisters the detector from the sensor manager.
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void swipeListenerReportsDirections() {
        final StringBuilder seen = new StringBuilder();
        SwipeTouchListener swipe = new SwipeTouchListener(RuntimeEnvironment.getApplication()) {
            public void onSwipeLeft() { seen.append("L"); }
            public void onSwipeRight() { seen.append("R"); }
            public void onSwipeUp() { seen.append("U"); }
            public void onSwipeDown() { seen.append("D"); }
            public void onTouchEnd() { seen.append("e"); }
        };
        // Each row is start x, y and end x, y: right to left, left to right, down, up, and a 2 px
        // nudge that counts only as a tap.
        float[][] strokes = {{900, 300, 0, 300}, {0, 300, 900, 300}, {100, 100, 100, 800}, {100, 800, 100, 100}, {100, 300, 102, 301}};
        for (float[] s : strokes) {
            long t = SystemClock.uptimeMillis();
            swipe.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s[0], s[1], 0));
            // The up is stamped 2000 ms after its down.
            swipe.handleTouch(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, s[2], s[3], 0));
        }
        // a drag downwards gives onSwipeDown, one upwards onSwipeUp; a tap only ends the touch
        assertEquals("LReDeUe", seen.toString());
        // a fling without its first event is left unhandled
        assertFalse(new SwipeGestureListener(swipe).onFling(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0), 5000, 0));
    }

    @Test
    public void bitmapUtilsFitAndRandomStrings() {
        Bitmap fg = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Bitmap bg = Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888);
        // fg is 40x20 and bg 10x30; fitting small takes the smaller of each side, 10x20, and
        // otherwise the larger, 40x30.
        Bitmap small = BitmapUtils.overlayBitmapsFit(fg, bg, true);
        Bitmap big = BitmapUtils.overlayBitmapsFit(fg, bg, false);
        assertEquals(10, small.getWidth());
        assertEquals(20, small.getHeight());
        assertEquals(40, big.getWidth());
        assertEquals(30, big.getHeight());

        assertTrue(new RandomStringGenerator(16).generate().matches("[0-9a-z]{16}"));
        // A negative length gives an empty string, not an exception.
        assertEquals("", new RandomStringGenerator(-3).generate());
    }

    @Test
    public void bannerViewLinksToStore() {
        AppConfig cfg = new ColorGameConfig();
        AppConfig.instance = cfg;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout banner = (LinearLayout) BannerPreference.buildView(a, cfg, "Title", DrawableIds.smallwhiteempty, null,
                a.getString(StringIds.fullversion_pre_link), a.getString(StringIds.fullversion_link_name),
                a.getString(StringIds.fullversion_post_link), "Sub", "pkg.full");
        // The banner has three children; the middle one is the row with the picture and the link
        // text.
        assertEquals(3, banner.getChildCount());
        LinearLayout row = (LinearLayout) banner.getChildAt(1);
        TextView link = (TextView) row.getChildAt(1);
        // The store address is the config's prefix, then the package name, then the referrer
        // suffix.
        String store = cfg.getStoreUrlPrefix() + "pkg.full" + cfg.getStoreReferrerSuffix();
        assertEquals("Get the full version with all flowers.", link.getText().toString());
        // The link text holds a URLSpan to the same address.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals(store, spans[0].getURL());
        // Clicking the row's first child, the picture, starts a VIEW intent for that address.
        row.getChildAt(0).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(store, opened.getDataString());
    }

    /** The settings' banner preference: its own view when unrestricted, the cached banner when restricted. */
    @Test
    public void bannerPreferenceShowsTheCachedBanner() {
        AppConfig.instance = new ColorGameConfig();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BannerPreference.setCachedContent(picture, "Old title", "Link", "pkg.extra");
        // only the title changes: the picture stays usable
        BannerPreference.setCachedContent(picture, "New title", "Link", "pkg.extra");
        // When the same bitmap is cached again, it must not be recycled.
        assertFalse(picture.isRecycled());
        BannerPreference banner = new BannerPreference(a);
        // Unrestricted, the preference builds its own view in the activity's context.
        assertEquals(a, banner.onCreateView(new LinearLayout(a)).getContext());
        BasePreferenceActivity.restricted = true;
        try {
            // Restricted, child 1 of the returned layout is the cached promo: its first child is
            // the title and its second a layout holding the image.
            LinearLayout promo = (LinearLayout) ((LinearLayout) banner.onCreateView(new LinearLayout(a))).getChildAt(1);
            assertEquals("New title", ((TextView) promo.getChildAt(0)).getText().toString());
            ImageView image = (ImageView) ((LinearLayout) promo.getChildAt(1)).getChildAt(0);
            assertEquals(picture, ((BitmapDrawable) image.getDrawable()).getBitmap());
        } finally {
            // Reset so later tests see the unrestricted default.
            BasePreferenceActivity.restricted = false;
        }
    }
}
