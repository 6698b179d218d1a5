package com.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.c.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook SDK's Session (obfuscated name bf), without network: a login opens a
 * session for the stand-in user i.ME one main-loop turn later, as if the user had accepted the
 * login screen. State changes reach the callbacks on the main thread, as the SDK delivers them.
 */
public class bf {
    /** Switch for tests: when set, logins fail with it (an ab: user cancelled, an x: not granted). */
    public static Exception loginError;
    /** Every post made through a session, in order: its parameters plus "id". */
    public static final List<Bundle> posts = Collections.synchronizedList(new ArrayList<Bundle>());

    private static bf active;
    /** Callbacks that follow whichever session is active (login buttons, lifecycle helpers). */
    static final List<bs> trackers = new CopyOnWriteArrayList<bs>();

    private final List<bs> callbacks = new CopyOnWriteArrayList<bs>();
    private volatile bx state = bx.CREATED;

    /** getActiveSession */
    public static bf i() {
        return active;
    }

    /** isOpened */
    public boolean a() {
        return state.a();
    }

    /** openActiveSession: a closed or missing session is replaced, and a new one logs in. */
    public static bf a(Activity activity, boolean allowLoginUi, bs callback) {
        // activity is never used here; the SDK opens its login screen from it.
        bf session = activeOrNew();
        if (callback != null && !session.callbacks.contains(callback)) {
            session.callbacks.add(callback);
        }
        if (allowLoginUi && session.state == bx.CREATED) {
            session.open();
        }
        return session;
    }

    /** For tests: forgets the session, the tracked callbacks and the posts, and clears every switch. */
    public static synchronized void reset() {
        active = null;
        trackers.clear();
        posts.clear();
        loginError = null;
        ao.postError = null;
    }

    static synchronized bf activeOrNew() {
        if (active == null || active.state.b()) {
            active = new bf();
        }
        return active;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Adds a callback that hears about every active session; the LoginButton tracks this way. */
    public static void track(bs tracker) {
        if (!trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    public static void untrack(bs tracker) {
        trackers.remove(tracker);
    }

    /**
     * Opens without any login screen: one main-loop turn later the state goes to OPENED, or to
     * CLOSED_LOGIN_FAILED carrying loginError, and only if still OPENING, so a close in between
     * wins.
     */
    void open() {
        change(bx.OPENING, null);
        post(new Runnable() {
            public void run() {
                Exception error = loginError;
                if (state == bx.OPENING) {
                    change(error == null ? bx.OPENED : bx.CLOSED_LOGIN_FAILED, error);
                }
            }
        });
    }

    /** closeAndClearTokenInformation: the logout. */
    public void close() {
        if (!state.b()) {
            change(bx.CLOSED, null);
        }
    }

    /** Records a post by the stand-in user and returns its id, or null when this session is not open. */
    public String publish(Bundle params) {
        if (!a()) {
            return null;
        }
        Bundle post = new Bundle(params);
        synchronized (posts) {
            post.putString("id", i.ME.a() + "_" + (posts.size() + 1));
            posts.add(post);
        }
        return post.getString("id");
    }

    private void change(final bx newState, final Exception error) {
        state = newState;
        final Set<bs> listeners = new LinkedHashSet<bs>(callbacks);
        if (this == active) {
            listeners.addAll(trackers);
        }
        post(new Runnable() {
            public void run() {
                for (bs listener : listeners) {
                    listener.a(bf.this, newState, error);
                }
            }
        });
    }
}
