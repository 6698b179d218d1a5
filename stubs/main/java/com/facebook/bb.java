package com.facebook;

/**
 * Stand-in for the Facebook SDK's Response (obfuscated name bb).
 */
public class bb {
    private final ac error;

    bb(ac error) {
        this.error = error;
    }

    /** getError: null when the request succeeded. */
    public ac a() {
        return error;
    }
}
