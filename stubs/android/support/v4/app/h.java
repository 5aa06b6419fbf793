package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's activity base (FragmentActivity): a plain Activity. */
public class h extends Activity {
}
