/*
 * A picker listener bound to one EditText. OK stores the colour as that field's text colour, so
 * the field itself holds the choice until the dialog reads it.
 */
package com.bridevan.wallpaper.mainlib.activity;

import android.widget.EditText;

import com.bridevan.wallpaper.mainlib.ambilwarna.AmbilWarnaDialog;
import com.bridevan.wallpaper.mainlib.ambilwarna.ColorPickerListener;

/**
 * Gives the picked colour to one text line; onDlgOk later reads it back from the EditText.
 * Cancel keeps the line's colour.
 */
class TextColorPickListener implements ColorPickerListener {
    final TextDisplayDialogActivity activity;
    private final EditText edit;

    TextColorPickListener(TextDisplayDialogActivity activity, EditText edit) {
        this.activity = activity;
        this.edit = edit;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // Only the text colour changes here; nothing is saved.
        edit.setTextColor(color);
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
