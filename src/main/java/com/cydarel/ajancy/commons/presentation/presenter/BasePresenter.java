package com.cydarel.ajancy.commons.presentation.presenter;

import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.logging.Logger;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;

import javax.inject.Inject;

import rx.functions.Action0;

/**
 * Base of the presenters that keep their own view: attachView and detachView run the
 * onViewAttached and onViewDetached hooks, onCreate runs initErrorHandler. The logger, API and
 * local repository are field-injected through BasePresenter_MembersInjector; the screens'
 * injectors set the logger through setLogger.
 */
public abstract class BasePresenter<V> implements Presenter<V> {

    @Inject
    protected Logger logger;

    @Inject
    AberApi aberApi;

    @Inject
    DataRepository repository;

    /**
     * The action that failed last, for the subclass's retry to run again.
     */
    protected Action0 retryAction;

    @Override
    public void attachView(V view) {
        onViewAttached();
    }

    @Override
    public void detachView() {
        onViewDetached();
    }

    public void onViewAttached() {
    }

    public void onViewDetached() {
    }

    @Override
    public void onCreate() {
        initErrorHandler();
    }

    public void initErrorHandler() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The state this presenter keeps, by default the one saveState gives.
     */
    protected PresenterState getPresenterState() {
        return saveState();
    }

    protected PresenterState saveState() {
        return null;
    }

    @Override
    public void setPresenterState(PresenterState state) {
        restoreState(state);
    }

    @Override
    public void restoreState(PresenterState state) {
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
