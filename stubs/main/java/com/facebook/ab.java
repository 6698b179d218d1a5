package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookOperationCanceledException (obfuscated name ab): the
 * user cancelled.
 */
public class ab extends z {
    public ab(String message) {
        super(message);
    }
}
