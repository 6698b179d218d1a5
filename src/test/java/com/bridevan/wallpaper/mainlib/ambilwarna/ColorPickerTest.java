package com.bridevan.wallpaper.mainlib.ambilwarna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker's touch to HSV mapping, and cancel by the back key (OK and the cancel button: UiDialogsTest). */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    private int cancelled = 0;

    private final ColorPickerListener listener = new ColorPickerListener() {
        public void onOk(AmbilWarnaDialog dialog, int color) {
        }

        public void onCancel(AmbilWarnaDialog dialog) {
            cancelled++;
        }
    };

    private static void touch(View v, int w, int h, float x, float y) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchesMapToHueSaturationValue() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AmbilWarnaDialog d = new AmbilWarnaDialog(a, Color.RED, listener);
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        touch(d.viewHue, 20, 360, 10, 90);      // a quarter down the strip: hue 270
        assertEquals(270f, d.getHue(), 0.01f);
        touch(d.viewSatBri, 200, 200, 50, 150); // sat 0.25, value 0.25
        int expected = Color.HSVToColor(new float[] {270f, 0.25f, 0.25f});
        assertEquals(expected, d.getColor());
        assertEquals(expected, ((ColorDrawable) d.newColorPanel.getBackground()).getColor());
        touch(d.viewHue, 20, 360, 10, 500);     // below the strip: clamped to the bottom, hue near 0
        assertTrue(d.getHue() < 0.01f);

        AmbilWarnaDialog back = new AmbilWarnaDialog(a, Color.BLUE, listener);
        back.show();
        back.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled);
    }
}
