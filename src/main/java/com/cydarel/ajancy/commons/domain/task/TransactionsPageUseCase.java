package com.cydarel.ajancy.commons.domain.task;

import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.model.Page;

import java.util.List;

import rx.Observable;

/**
 * Pages through transactions from the repository. The page to fetch is passed into
 * createPagedObservable instead of being stored here.
 */
public class TransactionsPageUseCase extends PagedUseCase<List<Transaction>> {

    private DataRepository repository;

    public TransactionsPageUseCase(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected Observable<List<Transaction>> createPagedObservable(Page next) {
        return repository.listTransactions(next);
    }

}
