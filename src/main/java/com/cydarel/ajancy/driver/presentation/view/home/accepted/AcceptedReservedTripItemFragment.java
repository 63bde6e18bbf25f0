/*
 * Shows one accepted reserved trip as a standalone fragment and forwards its start and call
 * buttons to a TripItemActions. The trip and actions fields are not set anywhere here, so a caller
 * must assign trip before the view is created and actions before any button is tapped.
 * onViewCreated binds the views through ButterKnife and then fills them from the trip.
 * onDestroyView releases those bindings.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AcceptedReservedTripItemFragment extends Fragment {

    /**
     * Read in onViewCreated and in both click handlers, so it must be non-null by then.
     */
    Trip trip;

    @Bind(R.id.txtDate)
    TextView txtDate;
    @Bind(R.id.txtTime)
    TextView txttime;
    @Bind(R.id.txtSource)
    TextView txtOrigin;
    @Bind(R.id.txtDestination)
    TextView txtDestination;
    @Bind(R.id.txtPassenger)
    TextView txtPassenger;
    @Bind(R.id.txtPrice)
    TextView txtCost;

    @Bind(R.id.start)
    RpButton btnStart;
    @Bind(R.id.btnCallPassenger)
    RpButton btnCallPassenger;

    /**
     * The click handlers call this directly, so it must be set before a click.
     */
    TripItemActions actions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accepted_reserved_trip_item, container, false);
    }

    @OnClick(R.id.btnCallPassenger)
    void onCallPassengerClick() {
        actions.callPassenger(trip.getPassenger().getMobile());
    }

    @OnClick(R.id.start)
    void onStartClicked() {
        actions.startTrip(trip.getId());
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because every setText below uses fields that ButterKnife
        // fills.
        ButterKnife.bind(this, view);
        String strPrice = trip.getCost() + getResources().getString(R.string.txt_label_currency);
        txtCost.setText(strPrice);
        String strDate = new PersianDateFormatter().formatDate(trip.getDate());

        // The time is always shown in the Iran zone whatever the device's zone. Format.format
        // receives the raw trip date value.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Iran"));
        String strTime = format.format(trip.getDate());

        txtDate.setText(strDate);

        txttime.setText(strTime);

        // The passenger name is filled only when a passenger exists. Otherwise the layout's own
        // text stays in place.
        if (trip.getPassenger() != null) {
            txtPassenger.setText(trip.getPassenger().getFullName());
        }

        txtDestination.setText(trip.getEndAddress());
        txtOrigin.setText(trip.getStartAddress());
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view references while the fragment's view is torn
        // down.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public interface TripItemActions {
        void startTrip(String pk);

        void callPassenger(String mobile);
    }
}
