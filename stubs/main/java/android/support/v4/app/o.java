package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager.OnBackStackChangedListener (obfuscated name o).
 */
public interface o {
    /** onBackStackChanged */
    void a();
}
