/*
 * Shows the history screen by putting one HistoryFragment into the activity's content view the
 * first time the activity is created.
 */
package com.cydarel.ajancy.driver.presentation.view.history;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts HistoryFragment as the whole screen.
 */
public class HistoryActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the old fragment,
        // and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HistoryFragment()).commit();
        }
    }
}
