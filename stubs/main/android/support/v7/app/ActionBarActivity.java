package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's ActionBarActivity (appcompat is not served): the library's placeholder
 * MainActivity only extends it, so it is a plain FragmentActivity here.
 */
public class ActionBarActivity extends FragmentActivity {
}
