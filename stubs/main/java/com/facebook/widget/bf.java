package com.facebook.widget;

/**
 * Stand-in for the Facebook SDK's PlacePickerFragment (obfuscated name com.facebook.widget.bf):
 * the code only reattaches its listeners to one restored after recreation, and opens none.
 */
public class bf extends am {
    /** setOnSelectionChangedListener */
    public void a(bb listener) {
        selectionListener = listener;
    }

    /** getSelection: the picked place, or null. */
    public Object y() {
        return selection.isEmpty() ? null : selection.iterator().next();
    }
}
