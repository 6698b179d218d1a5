package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (obfuscated name z).
 */
public class z extends RuntimeException {
    public z(String message) {
        super(message);
    }
}
