package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookAuthorizationException (obfuscated name x): the user
 * did not grant the login.
 */
public class x extends z {
    public x(String message) {
        super(message);
    }
}
