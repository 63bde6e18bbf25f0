/*
 * Builds the pending list's adapter and presenter and routes row actions: accept and expiry go to
 * the presenter, while opened trips, expired trips and countdown ticks also go to the host's
 * TripListener. tripId remembers the trip last opened through the more button, so each later tick
 * can be reported for it.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.custom.RetryDialog;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.presenter.home.pending.PendingTripsPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.PresenterSupportFragment;

/**
 * Shows pending trips and passes adapter actions on to PendingTripsPresenter and to the TripListener set
 * by the host.
 */
public class PendingTripFragment
        extends PresenterSupportFragment<PendingTripsPresenter, PendingTripView>
        implements PendingTripAdapter.TripActionListener, PendingTripView {

    public interface TripListener {
        void onTripUpdated(Trip trip);

        void onTripDismissed(String id);

        void onTimeUpdated(String currentId, Long currentTime);
    }

    /**
     * Null until the base class calls createAdapter, so updateRemaining does nothing before then.
     */
    private PendingTripAdapter adapter;
    private TripListener listener;
    private String tripId;

    @Override
    protected TripAdapter createAdapter() {
        adapter = new PendingTripAdapter();
        adapter.setListener(this);

        return adapter;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.instant_trip_empty_img;
    }

    @Override
    protected PresenterFactory<PendingTripsPresenter> createPresenterFactory() {
        return new PresenterFactory(){

            @Override
            public Presenter create() {
                // Each call builds a new PendingTripsPresenter and has the application component
                // inject it.
                return createPresenter();
            }

            public PendingTripsPresenter createPresenter() {
                return DriverApplication.getAppComponent().inject(new PendingTripsPresenter());
            }
        };
    }

    @Override
    public void updateRemaining(Long currentTime) {
        if(adapter != null) {
            adapter.updateCountdown(currentTime);
            // Ticks reach the host only after a row's more button has set tripId.
            if(tripId != null && listener != null) {
                listener.onTimeUpdated(tripId, currentTime);
            }
        }
    }

    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void showError() {
        RetryDialog dialog = RetryDialog.newInstance("Error");
        dialog.setListener(new RetryDialog.RetryListener() {
            @Override
            public void onRetry() {
                // Retry asks the presenter to load the list again.
                presenter.refresh();
            }
        });
        dialog.show(getFragmentManager(),"");
    }

    @Override
    public void onAcceptClicked(String id) {
        presenter.acceptTrip(id);
    }

    @Override
    public void onExpired(final String id) {

        // listener is used without a null check here and in onMoreClicked, so setListener must run
        // before any row can expire or be opened; because the adapter reports an expired row on
        // every tick, both calls can repeat for the same id.
        listener.onTripDismissed(id);

        presenter.expireTrip(id);

    }

    @Override
    public void onMoreClicked(Trip trip) {
        tripId = trip.getId();
        listener.onTripUpdated(trip);
    }

    public void setListener(TripListener listener) {
        this.listener = listener;
    }
}
