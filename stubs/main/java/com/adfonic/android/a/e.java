package com.adfonic.android.a;

import android.util.Log;

/**
 * Stand-in for the Adfonic ad SDK's logger (obfuscated class e): writes to the Android log.
 */
public class e {
    public static void a(String message, Throwable error) {
        Log.e("Adfonic", message, error);
    }
}
