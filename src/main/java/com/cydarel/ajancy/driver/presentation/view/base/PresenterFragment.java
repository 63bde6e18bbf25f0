/*
 * Base fragment that gives its presenter a DefaultNavigator for the current activity, once when
 * the presenter is set and again on every resume.
 */
package com.cydarel.ajancy.driver.presentation.view.base;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.view.BaseMvpFragment;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;

public abstract class PresenterFragment<P extends Presenter<V>, V>
        extends BaseMvpFragment<P, V> {

    protected P presenter;

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // A new navigator per resume tracks the activity attached at that moment.
            presenter.setNavigator(new DefaultNavigator(getActivity()));
        }
    }

    @Override
    protected void setPresenter(P presenter) {
        this.presenter = presenter;
        presenter.setNavigator(new DefaultNavigator(getActivity()));
    }

}
