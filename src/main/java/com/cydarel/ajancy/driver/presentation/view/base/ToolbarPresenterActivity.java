/*
 * Base activity for screens with an optional AjancyToolbarView: onCreate inflates the subclass
 * layout from getLayoutId, wires the toolbar's back button to onBackPressed, hides its items and
 * creates the DefaultNavigator. The navigator reaches the presenter in setPresenter when it
 * already exists and again on every start, and slide animations play on start and on back.
 */
package com.cydarel.ajancy.driver.presentation.view.base;

import android.os.Bundle;
import android.view.View;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.view.MvpActivity;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;
import com.cydarel.ajancy.driver.presentation.view.custom.AjancyToolbarView;

public abstract class ToolbarPresenterActivity<P extends Presenter<V>, V>
        extends MvpActivity<P, V> {

    protected P presenter;
    protected AjancyToolbarView toolbar;
    protected HomeFragmentActions lifecycleListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses supply the layout here, so findViewById below searches it.
        setContentView(getLayoutId());
        lifecycleListener = new DefaultNavigator(this);

        // bind toolbar and back button, if the layout has one
        View view = findViewById(R.id.toolbar);
        // Layouts without a toolbar leave the toolbar field null.
        if (view != null) {
            toolbar = (AjancyToolbarView) view;
            toolbar.setOnBackClick(new AjancyToolbarView.BackListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            });
            // All toolbar items and the menu start hidden.
            toolbar.hideAll();
            toolbar.hideMenu();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other activities, not only the first launch.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        if (presenter != null) {
            presenter.setNavigator(lifecycleListener);
        }
    }

    @Override
    protected void setPresenter(P presenter) {
        this.presenter = presenter;
        if (lifecycleListener != null) {
            presenter.setNavigator(lifecycleListener);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    abstract protected int getLayoutId();

}
