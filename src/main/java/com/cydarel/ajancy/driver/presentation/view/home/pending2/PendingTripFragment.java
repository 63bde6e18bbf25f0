/*
 * Hosts the pending-trip list and connects its adapter to the home presenter and an outer
 * PendingTripCallback. createAdapter builds a PendingTripAdapter with the injected preferences and
 * wires its listeners. Observing a trip opens an accept dialog whose accept calls
 * presenter.acceptTrip, and an expired trip goes to presenter.cancelTrip. The more button records
 * the trip id and passes the trip to callback. Each updateTimers tick refreshes the adapter's
 * countdowns and, once a trip has been chosen, reports the tick for that trip id to callback.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.home.HomePresenter;
import com.cydarel.ajancy.driver.presentation.view.base.PresenterSupportFragment;
import com.cydarel.ajancy.driver.presentation.view.custom.AcceptReservedTripDialog;

public class  PendingTripFragment extends PresenterSupportFragment<HomePresenter, TripTimerListener>
        implements TripTimerListener, PendingTripAdapter.TripActionListener{
    private AcceptReservedTripDialog acceptDialog;
    private AppPreferences userProvider;
    public PendingTripCallback callback;
    private PendingTripAdapter adapter2;
    private String currentTripId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before the base class builds the view, so userProvider is already set for
        // anything read during that call.
        DriverApplication.getAppComponent().inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected TripAdapter createAdapter() {

         // The adapter keeps the preferences passed here, so userProvider must already be injected
         // when this runs.
         adapter2 = new PendingTripAdapter(userProvider);
        adapter2.setActionListener(this);
        adapter2.setObserveListener(new PendingTripAdapter.TripObserveListener() {
            @Override
            public void onTripObserved(final Trip trip) {
                // Each observe click builds a new dialog and keeps it in acceptDialog, so closing
                // or accepting can dismiss the one on screen and then clear the field.
                acceptDialog = AcceptReservedTripDialog
                        .newInstance(userProvider.getLanguage())
                        .setTrip(trip)
                        .setListener(new AcceptReservedTripDialog.Callback() {
                            @Override
                            public void onClose() {
                                if (acceptDialog != null) {
                                    acceptDialog.dismiss();
                                }
                                acceptDialog = null;
                            }

                            @Override
                            public void onAccept() {
                                presenter.acceptTrip(trip.getId());
                                if (acceptDialog != null) {
                                    acceptDialog.dismiss();
                                }
                                acceptDialog = null;
                            }
                        });
                acceptDialog.show(getFragmentManager(), "AcceptReserveTrip");
            }
        });
        adapter2.setExpiredListener(new PendingTripAdapter.ExpiredTripListener() {
            @Override
            public void onTripExpired(String tripId) {
                presenter.cancelTrip(tripId);
            }
        });
        // The adapter gets the callback held at this moment; a later setCallback on this fragment
        // does not reach it.
        adapter2.setCallback(callback);
        return (adapter2);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.pending_reserved_empty_img;
    }

    @Override
    public void updateTimers(Long currentTime) {
        Log.d("Dana","updateTripTimers 00 adapter : "+ adapter2);
        if (adapter2 != null) {
            Log.d("Dana","updateTripTimers 01 currentTime : "+ currentTime);
            adapter2.refreshTimers(currentTime);
            Log.d("Dana","updateTripTimers 02 "+ currentTime);

            // currentTripId stays null until onTripMore runs, so no tick is reported before a trip
            // is selected.
            if (currentTripId != null && callback != null) {
                Log.d("Dana","updateTripTimers 03 ");
                callback.onTripTimeUpdated(currentTripId, currentTime);
            }
        }
    }


    @Override
    protected PresenterFactory<HomePresenter> createPresenterFactory() {
        return new PresenterFactory<HomePresenter>() {
            @Override
            public HomePresenter create() {
                return DriverApplication.getAppComponent().inject(new HomePresenter());
            }
        };
    }

    public void setUserProvider(AppPreferences userProvider) {
        this.userProvider = userProvider;
    }

    public void setCallback(PendingTripCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTripIdAction(String tripId) {
        presenter.acceptTrip(tripId);
        if (acceptDialog != null) {
            acceptDialog.dismiss();
        }
        acceptDialog = null;
    }

    @Override
    public void onTripMore(Trip trip) {
        currentTripId = trip.getId();
        callback.onTripSelected(trip);
    }

    public interface PendingTripCallback {
        void onTripSelected(Trip trip);

        void onTripTimeUpdated(String tripId, Long currentTime);
    }
}
