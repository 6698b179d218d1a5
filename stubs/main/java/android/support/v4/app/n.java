package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager (obfuscated name n), handing on to the
 * platform FragmentManager.
 */
public class n {
    private final FragmentManager manager;

    n(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** findFragmentById */
    public Fragment a(int id) {
        android.app.Fragment f = manager.findFragmentById(id);
        return f instanceof Fragment ? (Fragment) f : null;
    }

    /** addOnBackStackChangedListener */
    public void a(final o listener) {
        manager.addOnBackStackChangedListener(listener::a);
    }

    /** executePendingTransactions */
    public boolean b() {
        return manager.executePendingTransactions();
    }

    /** popBackStack */
    public void c() {
        manager.popBackStack();
    }

    /** getBackStackEntryCount */
    public int d() {
        return manager.getBackStackEntryCount();
    }
}
