/*
 * Shows the turnover screen by placing a single TurnoverFragment into the activity's root content
 * view when the activity starts fresh.
 */
package com.cydarel.ajancy.driver.presentation.view.turnover;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts TurnoverFragment as the whole screen.
 */
public class TurnoverActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment manager restores the earlier fragment, so adding
        // here would put a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TurnoverFragment()).commit();
        }
    }
}
