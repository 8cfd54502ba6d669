// Stand-in for the old support library's Fragment type (android.support.v4.app.Fragment). The app uses
// androidx; arouter-compiler 1.5.2 still looks this type up while it processes @Route and fails when
// the compile class path lacks it. Nothing in the app uses it.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment, which carries the whole fragment lifecycle.
 */
public class Fragment {
}
