package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: the platform fragment does the work.
 */
public class Fragment extends android.app.Fragment {
}
