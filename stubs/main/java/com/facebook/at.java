package com.facebook;

/**
 * Stand-in for the Facebook SDK's Request.Callback (obfuscated name at).
 */
public interface at {
    /** onCompleted */
    void a(bb response);
}
