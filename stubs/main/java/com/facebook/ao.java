package com.facebook;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's Request (obfuscated name ao): a POST records the post through
 * the session (see bf.posts) instead of calling the Graph API.
 */
public class ao {
    /** Switch for tests: when set, requests fail with this error message. */
    public static String postError;

    private final bf session;
    private final String graphPath;
    private final Bundle parameters;
    private final at callback;

    /**
     * method is ignored here and every request is recorded as a post, while the SDK's Request uses
     * it for its HTTP call.
     */
    public ao(bf session, String graphPath, Bundle parameters, aj method, at callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    void run() {
        ac error = null;
        if (postError != null) {
            error = new ac(postError);
        } else {
            Bundle post = new Bundle(parameters);
            post.putString("path", graphPath);
            if (session == null || session.publish(post) == null) {
                error = new ac("Session: an attempt was made to request on a session that was not open.");
            }
        }
        if (callback != null) {
            callback.a(new bb(error));
        }
    }
}
