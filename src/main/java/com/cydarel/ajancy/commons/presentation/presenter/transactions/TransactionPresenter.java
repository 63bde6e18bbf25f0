/*
 * Drives a paged transaction list. setRepository must come before the first start, which builds
 * one TransactionsPageUseCase over that repository and runs it. Later starts reuse it without
 * reloading, loadNextPage asks it for another page, and onDestroy cancels it. The view is held
 * only between attachView and detachView, and pages that arrive while it is absent are dropped.
 */
package com.cydarel.ajancy.commons.presentation.presenter.transactions;

import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.TransactionsPageUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.view.transactions.BaseFragmentView;

import java.util.List;

/**
 * Pages the driver's transactions into the view: the first start loads page 1, each
 * loadNextPage the page after, and every page is handed to showTransactions.
 */
public class TransactionPresenter<V extends BaseFragmentView> implements Presenter<V> {

    private V view;
    private DataRepository repository;
    private PreferencesStore analytics;
    /**
     * Null until the first start; this null check is what stops later starts from running a second
     * load.
     */
    private TransactionsPageUseCase transactionsUseCase;

    public void setRepository(DataRepository repository) {
        this.repository = repository;
    }

    public void setAnalytics(PreferencesStore analytics) {
        this.analytics = analytics;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void start() {
        if (transactionsUseCase == null) {
            transactionsUseCase = new TransactionsPageUseCase(repository);
            transactionsUseCase.execute(new UseCaseCallback<List<Transaction>>() {
                @Override
                public void onNext(ApiRequest request, List<Transaction> transactions) {
                    if (view != null) {
                        // Each page is passed on by itself, so the view, not this presenter, keeps
                        // the pages already shown.
                        view.showTransactions(transactions);
                    }
                }

                @Override
                public void onCompleted(ApiRequest request) {
                }

                @Override
                public void onError(ApiRequest request, Throwable error) {
                    // view may be null here if the error arrives after detachView.
                    ErrorHandler.handle(error, view);
                }
            });
        }
    }

    public void loadNextPage() {
        // Before the first start there is no use case, so this call does nothing.
        if (transactionsUseCase != null) {
            transactionsUseCase.nextPage();
        }
    }

    @Override
    public void onDestroy() {
        if (transactionsUseCase != null) {
            transactionsUseCase.cancel();
        }
    }
}
