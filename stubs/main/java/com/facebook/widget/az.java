package com.facebook.widget;

/**
 * Stand-in for the Facebook SDK's PickerFragment.OnDoneButtonClickedListener (obfuscated name az).
 */
public interface az {
    void a(am fragment);
}
