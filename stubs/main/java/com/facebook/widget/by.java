package com.facebook.widget;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's WebDialog.OnCompleteListener (obfuscated name by).
 */
public interface by {
    /** onComplete: values holds "post_id" on success; error is set otherwise. */
    void a(Bundle values, com.facebook.z error);
}
