package com.facebook.widget;

import com.facebook.c.i;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's PlacePickerFragment (obfuscated name com.facebook.widget.bf):
 * offers a few stand-in places, one may be picked.
 */
public class bf extends am {
    public bf() {
        super(false);
    }

    @Override
    List<i> load() {
        return Arrays.asList(new i("200001", "Town Square", "Town Square"),
                new i("200002", "Harbour Park", "Harbour Park"));
    }

    /** setOnSelectionChangedListener */
    public void a(bb listener) {
        selectionListener = listener;
    }

    /** getSelection: the picked place, or null. */
    public Object y() {
        return selection.isEmpty() ? null : selection.iterator().next();
    }
}
