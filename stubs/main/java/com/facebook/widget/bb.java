package com.facebook.widget;

/**
 * Stand-in for the Facebook SDK's PickerFragment.OnSelectionChangedListener (obfuscated name bb).
 */
public interface bb {
    void a(am fragment);
}
