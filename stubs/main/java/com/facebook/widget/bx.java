package com.facebook.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.z;

/**
 * Stand-in for the Facebook SDK's WebDialog.FeedDialogBuilder (obfuscated name
 * com.facebook.widget.bx): the dialog shows the post and, once shown, shares it through the
 * session (see com.facebook.bf.posts) and reports its "post_id".
 */
public class bx {
    private final Context context;
    private final com.facebook.bf session;
    private final Bundle parameters;
    private by listener;

    public bx(Context context, com.facebook.bf session, Bundle parameters) {
        this.context = context;
        this.session = session;
        this.parameters = parameters;
    }

    /** setOnCompleteListener */
    public bx a(by listener) {
        this.listener = listener;
        return this;
    }

    /** build */
    public Dialog a() {
        String to = parameters.getString("to");
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(to == null ? "Post to your wall" : "Post to " + to)
                .setMessage(parameters.getString("name") + "\n" + parameters.getString("link"))
                .create();
        // Dismisses itself once shown and posts at once without user input, where the SDK's
        // WebDialog shows the feed form in a web view and waits for the user.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface d) {
                dialog.dismiss();
                complete();
            }
        });
        return dialog;
    }

    private void complete() {
        z error = null;
        Bundle values = null;
        String postId = session == null ? null : session.publish(parameters);
        if (postId == null) {
            error = new z("Attempted to use a session that was not open.");
        } else {
            values = new Bundle();
            values.putString("post_id", postId);
        }
        if (listener != null) {
            listener.a(values, error);
        }
    }
}
