package com.facebook.widget;

/**
 * Stand-in for the Facebook SDK's PickerFragment.OnErrorListener (obfuscated name ba).
 */
public interface ba {
    void a(am fragment, com.facebook.z error);
}
