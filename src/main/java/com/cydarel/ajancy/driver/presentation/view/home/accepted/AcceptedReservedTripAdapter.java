/*
 * Binds accepted reserved trips to RecyclerView rows and forwards row button taps to an
 * AdapterCallback. onCreateViewHolder inflates the row layout, captures the parent's Context and
 * wraps the row in an AcceptedReservedTripItemHolder. onBindViewHolder then fills that holder from
 * the trip at the given position in the inherited trips list. bindHolder reads the shared context
 * field, so it depends on createHolder having run at least once before any bind. RecyclerView
 * always creates a holder before it binds one.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;
import com.cydarel.ajancy.driver.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AcceptedReservedTripAdapter extends TripAdapter {

    /**
     * Set only in createHolder and used by bindHolder to look up the currency label, so it stays
     * null until the first holder is created.
     */
    private Context context;
    private AppPreferences localeProvider;
    private AdapterCallback callback;

    public AcceptedReservedTripAdapter(AdapterCallback callback, AppPreferences localeProvider) {
        this.localeProvider = localeProvider;
        this.callback = callback;
    }

    @SuppressLint("SimpleDateFormat")
    public void bindHolder(AcceptedReservedTripItemHolder holder, int position) {
        // Listeners are set again on every bind because holders are recycled, and each listener
        // must capture the trip now at this position.
        final Trip trip = trips.get(position);

        holder.btnCallPassenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.callPassenger(trip.getPassenger().getMobile());
            }
        });

        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.startTrip(trip.getId());
            }
        });

        holder.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onMoreClicked(trip);
            }
        });

        // Farsi locale uses its own date formatter
        String strDate;
        // The language check ignores case, so both "fa" and "FA" take the Persian branch.
        if (localeProvider.getLanguage().equalsIgnoreCase("fa")) {
            strDate = new PersianDateFormatter().formatDateTime(trip.getDate());
        } else {
            // The trip date is read as milliseconds since the epoch and formatted with the
            // device's default locale and time zone.
            strDate = new SimpleDateFormat("yyyy-MMM-d EEEE , HH:mm").format(new Date(trip.getDate()));
        }

        holder.dateTimeText.setText(strDate);

        // The currency label is appended directly to the cost with no separator.
        String strPrice = trip.getCost() + context.getResources().getString(R.string.txt_label_currency);
        holder.priceText.setText(strPrice);

        holder.destinationText.setText(trip.getEndAddress());
        holder.txtPassenger.setText(trip.getPassenger().getFullName());
        holder.originText.setText(trip.getStartAddress());

        // The multi-trip section shows only when there are two or more sub-trips, so a single
        // sub-trip hides it just as an empty list does.
        if (trip.getSubTrips().size() != 0) {
            if (trip.getSubTrips().size() > 1)
                holder.multiTripParent.setVisibility(View.VISIBLE);
            else
                holder.multiTripParent.setVisibility(View.GONE);
        } else
            holder.multiTripParent.setVisibility(View.GONE);

        // The stop-time section shows only for a non-null interrupt whose value is above zero. A
        // value of 0, or a negative one, hides it like a missing interrupt.
        if (trip.getInterrupt() == null)
            holder.timeStopParent.setVisibility(View.GONE);
        else if (trip.getInterrupt().getValue() > 0) {
            holder.timeStopParent.setVisibility(View.VISIBLE);
            holder.timeStopText.setText(String.valueOf(trip.getInterrupt().getValue()));
        } else holder.timeStopParent.setVisibility(View.GONE);

        if (trip.getIsRoundTrip())
            holder.tripComebackParent.setVisibility(View.VISIBLE);
        else
            holder.tripComebackParent.setVisibility(View.GONE);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns
        // AcceptedReservedTripItemHolder instances.
        bindHolder((AcceptedReservedTripItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public AcceptedReservedTripItemHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accepted_reserved_trip_item, parent, false);
        // This stores the Context that bindHolder later uses for string resources, so it must not
        // be removed from this method.
        context = parent.getContext();
        return new AcceptedReservedTripItemHolder(view);
    }

    /**
     * Implemented by the hosting list fragment. Every method runs on a click inside a bound row.
     */
    public interface AdapterCallback {
        void startTrip(String pk);

        void onMoreClicked(Trip trip);

        void callPassenger(String mobile);
    }
}
