package android.support.v4.app;

/**
 * Stand-in: arouter-compiler 1.5.2 looks this type up while it reads @Route classes (it predates
 * androidx). Nothing in the app uses it.
 */
public class Fragment {
}
