/*
 * Builds the turnover screen as a transaction list whose presenter factory asks the application
 * component to inject a new TurnoverScreen; the fragment adds no behaviour of its own beyond
 * implementing TurnoverView.
 */
package com.cydarel.ajancy.driver.presentation.view.turnover;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.transactions.TransactionListView;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.presentation.injection.turnover.TurnoverScreen;

public class TurnoverFragment extends TransactionListView<TurnoverScreen, TurnoverView> implements TurnoverView {

	@Override
	protected PresenterFactory<TurnoverScreen> createPresenterFactory() {
		// The factory is raw-typed, so the compiler does not check that create returns a
		// TurnoverScreen.
		return new PresenterFactory() {
			@Override
			public Presenter create() {
				// Delegates to createScreen, so each create call returns a separately injected
				// screen rather than a cached one.
				return createScreen();
			}

			public TurnoverScreen createScreen() {
				return DriverApplication.getAppComponent().inject(new TurnoverScreen());
			}
		};
	}
}
