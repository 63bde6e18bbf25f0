/*
 * Entry screen that routes the driver by the stored session. With no token it opens login, and
 * with a token that needs no registration it opens the start screen. Otherwise it shows a
 * registration message and closes. The session store is injected before any of these checks.
 */
package com.cydarel.ajancy.driver.presentation.view.launcher;

import android.os.Bundle;
import android.widget.Toast;

import com.cydarel.ajancy.commons.base.BaseActivity;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;

public class LaunchActivity extends BaseActivity {

    private HomeFragmentActions navigator;

    private PreferencesStore session;

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: it fills session through setSession, and the token checks
        // below need that store.
        DriverApplication.getAppComponent().inject(this);

        navigator = new DefaultNavigator(this);
        if (session.getToken() != null) {
            if (!session.getToken().needToRegister()) {
                navigator.navigateToStart();
            } else {
                Toast.makeText(this, R.string.txt_message_driver_need_to_register, Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else {
            navigator.navigateToLogin();
        }
    }

    public void setSession(PreferencesStore session) {
        this.session = session;
    }
}
