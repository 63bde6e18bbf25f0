/*
 * Base activity that connects its presenter to a DefaultNavigator built in onCreate. The presenter
 * may arrive before or after onCreate, so setPresenter attaches the navigator when it already
 * exists and onStart attaches it again on every start.
 */
package com.cydarel.ajancy.driver.presentation.view.base;

import android.os.Bundle;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.view.MvpActivity;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;

public abstract class PresenterActivity<P extends Presenter<V>, V>
        extends MvpActivity<P, V> {

    protected P presenter;
    protected HomeFragmentActions lifecycleListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleListener = new DefaultNavigator(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.setNavigator(lifecycleListener);
        }
    }

    @Override
    protected void setPresenter(P presenter) {
        this.presenter = presenter;
        // Before onCreate the listener is still null; onStart then makes the attachment.
        if (lifecycleListener != null) {
            presenter.setNavigator(lifecycleListener);
        }
    }
}
