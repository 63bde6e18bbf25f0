package com.cydarel.ajancy.commons.presentation.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cydarel.ajancy.commons.AppResources.Ids;
import com.cydarel.ajancy.commons.AppResources.Strings;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.custom.LoadingDialog;

/**
 * Fragment base of the MVP screens. onCreate makes the presenter through createPresenterFactory
 * and hands it to setPresenter; the fragment, as the view, is attached at the first start after
 * its view is made and detached when the view is destroyed; each start and stop starts and stops
 * the presenter. It also shows the progress and errors the views report.
 */
public abstract class BaseMvpFragment<P extends Presenter<V>, V> extends Fragment {

    /**
     * The layout's progress_view, if it has one.
     */
    protected View loadingView;
    private P mvpPresenter;
    private boolean viewAttached;
    private LoadingDialog loadingDialog;

    protected abstract PresenterFactory<P> createPresenterFactory();

    protected abstract void setPresenter(P presenter);

    /**
     * Tag of this screen's log entries.
     */
    protected abstract String getTagName();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = (P) createPresenterFactory().create();
        setPresenter(mvpPresenter);
        mvpPresenter.onCreate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(Ids.progress_view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStart() {
        super.onStart();
        if (!viewAttached) {
            viewAttached = true;
            mvpPresenter.attachView((V) this);
        }
        mvpPresenter.start();
    }

    @Override
    public void onStop() {
        mvpPresenter.stop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (viewAttached) {
            viewAttached = false;
            mvpPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mvpPresenter.onDestroy();
        super.onDestroy();
    }

    public void showError(String errorMessage) {
        Log.e(getTagName(), String.valueOf(errorMessage));
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    public void showNetworkError() {
        Toast.makeText(getContext(), Strings.message_network_problem, Toast.LENGTH_LONG).show();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void hideProgress() {
        hideLoadingDialog();
    }

    protected void showProgressBar() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgressBar() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A request of the presenter started: shows the loading dialog.
     */
    protected void retryRequest() {
        showLoadingDialog();
    }

    /**
     * The presenter's request ended: hides the loading dialog.
     */
    protected void cancelRequest() {
        hideLoadingDialog();
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(false);
            getChildFragmentManager().beginTransaction().add(loadingDialog, getTagName()).commitAllowingStateLoss();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
