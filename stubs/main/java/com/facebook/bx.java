package com.facebook;

/**
 * Stand-in for the Facebook SDK's SessionState (obfuscated name bx).
 */
public enum bx {
    CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

    /** isOpened */
    public boolean a() {
        return this == OPENED;
    }

    /** isClosed */
    public boolean b() {
        return this == CLOSED || this == CLOSED_LOGIN_FAILED;
    }
}
