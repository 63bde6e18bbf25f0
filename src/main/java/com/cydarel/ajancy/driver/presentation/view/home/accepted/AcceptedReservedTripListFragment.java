/*
 * Lists the driver's accepted reserved trips and handles the actions taken from each row.
 * onCreateView first injects the fragment through the app component, which sets localeProvider.
 * createAdapter then wires an AcceptedReservedTripAdapter whose callback routes start taps to the
 * presenter, "more" taps to the OnTripSelectedListener and call taps to the phone dialer. The
 * presenter delivers the trip list through showTrips2, which passes it to the adapter.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.injection.AcceptedTripsPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.PresenterSupportFragment;

import java.util.List;

public class AcceptedReservedTripListFragment extends PresenterSupportFragment<AcceptedTripsPresenter, AcceptedReservedTripView>
        implements AcceptedReservedTripView {

    AcceptedReservedTripAdapter adapter;

    private AppPreferences localeProvider;
    /**
     * Not injected. It must be set through setListener before a row's "more" button is tapped.
     */
    public OnTripSelectedListener listener;

    @Override
    protected TripAdapter createAdapter() {
        // localeProvider is passed in as it stands at this moment, so injection must already have
        // run for the adapter to read the language.
        adapter = new AcceptedReservedTripAdapter(new AcceptedReservedTripAdapter.AdapterCallback() {
            @Override
            public void startTrip(String pk) {
                presenter.loadTrip(pk);
            }

            @Override
            public void onMoreClicked(Trip trip) {
                listener.onTripSelected(trip);
            }

            @Override
            public void callPassenger(String mobile) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                // Without the CALL_PHONE permission, the call is not placed. Permission is
                // requested with request code 200, and the user has to tap again once it is
                // granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 200);
                } else {
                    startActivity(intent);
                }
            }
        }, localeProvider);

        return adapter;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.accepted_reserved_empty_img;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreateView, so localeProvider is set before later setup
        // reads it.
        DriverApplication.getAppComponent().inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showTrips2(List<Trip> trips) {
        // The loading indicator is hidden even when trips is null. A null list leaves the
        // adapter's current trips unchanged.
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        if (trips != null) {
            adapter.setTrips(trips);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbind ButterKnife
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    protected PresenterFactory<AcceptedTripsPresenter> createPresenterFactory() {
        return new PresenterFactory<AcceptedTripsPresenter>() {
            @Override
            public AcceptedTripsPresenter create() {
                // Each presenter the factory creates gets its dependencies from the app component
                // before it is returned.
                return DriverApplication.getAppComponent()
                        .inject(new AcceptedTripsPresenter());
            }
        };
    }

    public void setLocaleProvider(AppPreferences localeProvider) {
        this.localeProvider = localeProvider;
    }

    public void setListener(OnTripSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTripSelectedListener {
        void onTripSelected(Trip trip);
    }
}
