package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.bf;
import com.facebook.bs;
import com.facebook.bx;
import com.facebook.c.i;

/**
 * Stand-in for the Facebook SDK's LoginButton: a tap logs the stand-in user in (see bf) or, with
 * a session open, out. While attached it follows the active session, passes its state changes on
 * to the session status callback and reports the user (null when logged out) to the user info
 * callback.
 */
public class LoginButton extends Button {
    private bs sessionStatusCallback;
    private al userInfoChangedCallback;

    private final bs tracker = new bs() {
        public void a(bf session, bx state, Exception exception) {
            updateText();
            if (sessionStatusCallback != null) {
                sessionStatusCallback.a(session, state, exception);
            }
            if (state.a() || state.b()) {
                fetchUserInfo();
            }
        }
    };

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                bf session = bf.i();
                // A tap while open logs out at once; the SDK's button first asks in a dialog.
                if (session != null && session.a()) {
                    session.close();
                } else {
                    Context c = getContext();
                    bf.a(c instanceof Activity ? (Activity) c : null, true, null);
                }
            }
        });
        updateText();
    }

    public void setSessionStatusCallback(bs callback) {
        sessionStatusCallback = callback;
    }

    public void setUserInfoChangedCallback(al callback) {
        userInfoChangedCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bf.track(tracker);
        updateText();
        fetchUserInfo();
    }

    @Override
    protected void onDetachedFromWindow() {
        bf.untrack(tracker);
        super.onDetachedFromWindow();
    }

    private void fetchUserInfo() {
        if (userInfoChangedCallback != null) {
            bf session = bf.i();
            // Reports the fixed user at once, where the SDK fetches the user with a Graph request.
            userInfoChangedCallback.a(session != null && session.a() ? i.ME : null);
        }
    }

    private void updateText() {
        bf session = bf.i();
        setText(session != null && session.a() ? "Log out" : "Log in with Facebook");
    }
}
