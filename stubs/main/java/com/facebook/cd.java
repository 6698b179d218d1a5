package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's UiLifecycleHelper (obfuscated name cd): keeps the activity's
 * callback on the active session while the activity is alive.
 */
public class cd {
    private static final String OPEN_KEY = "com.facebook.standin:SessionOpen";
    private final Activity activity;
    private final bs callback;

    public cd(Activity activity, bs callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** onCreate: makes sure a session exists; one saved open is reopened, as from a cached token. */
    public void a(Bundle savedInstanceState) {
        bf session = bf.activeOrNew();
        bf.track(callback);
        if (savedInstanceState != null && savedInstanceState.getBoolean(OPEN_KEY) && !session.a()) {
            bf.a(activity, true, null);
        }
    }

    /** onResume */
    public void a() {
        bf.track(callback);
    }

    /** onActivityResult: the stand-in starts no login activity; a return re-attaches the callback. */
    public void a(int requestCode, int resultCode, Intent data) {
        bf.track(callback);
    }

    /** onPause */
    public void b() {
        bf.untrack(callback);
    }

    /** onSaveInstanceState */
    public void b(Bundle outState) {
        bf session = bf.i();
        // Saves only whether the session is open; the SDK's helper saves the whole session into
        // the bundle.
        outState.putBoolean(OPEN_KEY, session != null && session.a());
    }

    /** onDestroy */
    public void c() {
        bf.untrack(callback);
    }
}
