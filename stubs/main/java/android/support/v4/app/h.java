package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity (obfuscated name h); its fragment manager
 * hands on to the platform one.
 */
public class h extends Activity {
    private n fragments;

    /** getSupportFragmentManager */
    public n e() {
        if (fragments == null) {
            fragments = new n(getFragmentManager());
        }
        return fragments;
    }
}
