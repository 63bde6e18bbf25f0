/*
 * Declares a transaction presenter typed to TurnoverView, adding nothing to TransactionPresenter.
 */
package com.cydarel.ajancy.driver.presentation.injection.turnover;

import com.cydarel.ajancy.commons.presentation.presenter.transactions.TransactionPresenter;
import com.cydarel.ajancy.driver.presentation.view.turnover.TurnoverView;

public class TurnoverScreen extends TransactionPresenter<TurnoverView> {
}
