/*
 * Binds trips from the inherited trips list into rows inflated from trip_history_item_layout and
 * held by the history TripViewHolder. Every row is inflated the same way whatever viewType is, and
 * binding casts the holder back to TripViewHolder, so only holders made by this adapter may be
 * bound. Each row shows the two addresses, a formatted price, the passenger's full name, a date
 * chosen by the app language, and the trip code.
 */
package com.cydarel.ajancy.driver.presentation.view.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.ajancy.commons.AppContext;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TripHistoryAdapter extends TripAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a TripViewHolder.
        bindTrip((TripViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public TripViewHolder inflateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached to parent here, since the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.trip_history_item_layout, parent, false);
        return new TripViewHolder(view);
    }

    public void bindTrip(TripViewHolder holder, int position) {
        Trip trip = trips.get(position);
        holder.originText.setText(trip.getStartAddress());
        holder.destinationText.setText(trip.getEndAddress());
        // The cost is put into the txt_transaction_value format string, read from the application
        // instance because the adapter holds no context of its own.
        holder.priceText.setText(String.format(DriverApplication.instance.getString(R.string.txt_transaction_value), trip.getCost()));
        // getPassenger() must be non-null for every trip, or binding this row throws.
        holder.passengerView.setText(trip.getPassenger().getFullName());
        // The empty value is always replaced by one of the two branches below.
        String datetime = "";
        // For "fa" in any letter case, the Persian formatter gets the raw date value. Otherwise
        // the value is read as epoch milliseconds and formatted with the default locale, where HH
        // is a 24-hour clock.
        if (AppContext.getInstance().getSettings().getLanguage().equalsIgnoreCase("fa"))
            datetime = new PersianDateFormatter().formatDateTime(trip.getDate());
        else
            datetime = new SimpleDateFormat("yyyy-MMM-dd EEEE , HH:mm").format(new Date(trip.getDate()));
        holder.dateTimeText.setText(datetime);
        // The trip code is set last, in the extra view this holder adds.
        holder.tripCodeView.setText(trip.getTripCode());
    }
}
