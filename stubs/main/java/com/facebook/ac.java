package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookRequestError (obfuscated name ac).
 */
public class ac {
    private final String message;

    public ac(String message) {
        this.message = message;
    }

    /** getErrorMessage */
    public String d() {
        return message;
    }
}
