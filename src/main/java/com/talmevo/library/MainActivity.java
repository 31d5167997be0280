/*
 * An activity that only runs the base ActionBarActivity creation and sets no layout of its own.
 */
package com.talmevo.library;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
