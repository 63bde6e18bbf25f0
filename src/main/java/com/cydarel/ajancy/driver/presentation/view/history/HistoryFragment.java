/*
 * Shows the driver's trip history through TripListView: it supplies TripHistoryAdapter for rows, a
 * history-specific image for the empty list, and a factory that builds the presenter.
 */
package com.cydarel.ajancy.driver.presentation.view.history;

import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.trips.TripListView;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.history.TripHistoryPresenter;

public class HistoryFragment extends TripListView<TripHistoryPresenter, HistoryView> implements HistoryView {
    @Override
    protected TripAdapter createAdapter() {
        return new TripHistoryAdapter();
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.history_empty_img;
    }

    @Override
    protected PresenterFactory<TripHistoryPresenter> createPresenterFactory() {
        // A raw PresenterFactory whose create() delegates to createPresenter(), which builds a
        // TripHistoryPresenter and returns what the app component's inject() gives back for it.
        return new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public TripHistoryPresenter createPresenter() {
                return DriverApplication.getAppComponent().inject(new TripHistoryPresenter());
            }
        };
    }
}
