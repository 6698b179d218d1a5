package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Facebook SDK's ProfilePictureView: shows the profile's initial on a coloured
 * square instead of downloading the picture.
 */
public class ProfilePictureView extends FrameLayout {
    private final TextView initial;

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial = new TextView(context);
        initial.setGravity(Gravity.CENTER);
        initial.setTextColor(Color.WHITE);
        addView(initial, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setProfileId(null);
    }

    public void setProfileId(String id) {
        setContentDescription(id);
        String name = null;
        if (id != null) {
            name = com.facebook.c.i.ME.a().equals(id) ? com.facebook.c.i.ME.b() : id;
        }
        initial.setText(name == null ? "" : name.substring(0, 1));
        setBackgroundColor(id == null ? Color.LTGRAY : Color.rgb(59, 89, 152));
    }
}
