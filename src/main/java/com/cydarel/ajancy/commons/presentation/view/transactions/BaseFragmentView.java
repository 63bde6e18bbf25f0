package com.cydarel.ajancy.commons.presentation.view.transactions;

import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

import java.util.List;

/**
 * A transaction list view; each call adds one page of transactions.
 */
public interface BaseFragmentView extends ProgressView {

    void showTransactions(List<Transaction> transactions);
}
