package com.facebook;

/**
 * Stand-in for the Facebook SDK's HttpMethod (obfuscated name aj).
 */
public enum aj {
    /**
     * Only POST exists here; the SDK's HttpMethod also has GET and DELETE.
     */
    POST
}
