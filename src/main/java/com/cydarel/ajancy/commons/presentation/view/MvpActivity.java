package com.cydarel.ajancy.commons.presentation.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.cydarel.ajancy.commons.AppResources.Strings;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.custom.LoadingDialog;

/**
 * Activity base of the MVP screens. onCreate makes the presenter through createPresenterFactory
 * and hands it to setPresenter; the activity, as the view, is attached at its first start and
 * detached when it is destroyed; each start and stop starts and stops the presenter. It also
 * shows the progress, errors and messages the views report.
 */
public abstract class MvpActivity<P extends Presenter<V>, V> extends AppCompatActivity {

    private P mvpPresenter;
    private boolean viewAttached;
    private LoadingDialog loadingDialog;

    protected abstract PresenterFactory<P> createPresenterFactory();

    protected abstract void setPresenter(P presenter);

    /**
     * Tag of this screen's log entries.
     */
    protected abstract String getScreenName();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = (P) createPresenterFactory().create();
        setPresenter(mvpPresenter);
        mvpPresenter.onCreate();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();
        // Attached once, after the subclass's onCreate has set up its views.
        if (!viewAttached) {
            viewAttached = true;
            mvpPresenter.attachView((V) this);
        }
        mvpPresenter.start();
    }

    @Override
    protected void onStop() {
        mvpPresenter.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (viewAttached) {
            viewAttached = false;
            mvpPresenter.detachView();
        }
        mvpPresenter.onDestroy();
        super.onDestroy();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showError(String errorMessage) {
        Log.e(getScreenName(), String.valueOf(errorMessage));
        showMessage(errorMessage);
    }

    public void showNetworkError() {
        showMessage(getString(Strings.message_network_problem));
    }

    public void showProgress() {
        showLoadingView();
    }

    public void hideProgress() {
        hideLoadingView();
    }

    /**
     * Shows the loading dialog, once however often it is called.
     */
    protected void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(loadingDialog, getScreenName()).commitAllowingStateLoss();
        }
    }

    protected void hideLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
