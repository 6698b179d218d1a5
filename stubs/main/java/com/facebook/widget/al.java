package com.facebook.widget;

/**
 * Stand-in for the Facebook SDK's LoginButton.UserInfoChangedCallback (obfuscated name al).
 */
public interface al {
    /** onUserInfoFetched: null after a logout. */
    void a(com.facebook.c.i user);
}
