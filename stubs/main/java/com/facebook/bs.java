package com.facebook;

/**
 * Stand-in for the Facebook SDK's Session.StatusCallback (obfuscated name bs).
 */
public interface bs {
    /** call */
    void a(bf session, bx state, Exception exception);
}
