/*
 * Shows pending trips as list rows and keeps a countdown to each trip's expiry. The RecyclerView
 * callbacks hand off to createHolder, bindHolder and recycleHolder. Binding fills a
 * PendingTripViewHolder from the trip at that position and registers the holder in holders, and
 * recycling removes it. An outside clock calls refreshTimers, which updates only the registered
 * holders and reports expired trips through ExpiredTripListener. Row buttons report back through
 * TripObserveListener and TripActionListener. The Context captured in createHolder is read by
 * binding and timer code, so a holder must be created before either of them runs.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;
import com.cydarel.ajancy.driver.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PendingTripAdapter extends TripAdapter {

    /**
     * Supplies the language that picks the date formatter in bindHolder.
     */
    private AppPreferences localeProvider;
    /**
     * Holders that are bound and not yet recycled. bindHolder adds a holder once, however often it
     * is rebound, and recycleHolder removes it.
     */
    private List<PendingTripViewHolder> holders = new ArrayList<>();

    interface TripActionListener {
        void onTripIdAction(String tripId);

        void onTripMore(Trip trip);
    }

    private TripObserveListener observeListener;
    private ExpiredTripListener expiredListener;
    private TripActionListener actionListener;
    PendingTripFragment.PendingTripCallback callback;

    /**
     * The cast holds because onCreateViewHolder only creates PendingTripViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PendingTripViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((PendingTripViewHolder) holder);
    }

    public PendingTripAdapter(AppPreferences localeProvider) {
        Log.d("Dana","PendingReservedTripAdapter");
        this.localeProvider = localeProvider;
    }

    public void setActionListener(TripActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setObserveListener(TripObserveListener observeListener) {
        this.observeListener = observeListener;
    }

    /**
     * Lets the base adapter recycle first, then drops the holder so refreshTimers stops writing to
     * a row that no longer shows this trip.
     */
    public void recycleHolder(PendingTripViewHolder holder) {
        super.onViewRecycled(holder);
        holders.remove(holder);
    }

    /**
     * Set from the parent view in createHolder and null until the first holder is created.
     */
    private Context context;

    public PendingTripViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pending_reserved_trip_item, parent, false);

        return new PendingTripViewHolder(itemView);
    }

    /**
     * Stores the trip on the holder so refreshTimers can read its expiry later. Every text,
     * listener and visibility is set on each bind because holders are reused for other trips.
     */
    public void bindHolder(PendingTripViewHolder holder, int position) {
        if (!holders.contains(holder))
            holders.add(holder);

        final Trip trip = trips.get(position);
        holder.trip = trip;
        holder.originText.setText(trip.getStartAddress());
        holder.destinationText.setText(trip.getEndAddress());
        holder.priceText.setText(String.format(context.getResources()
                .getString(R.string.price), trip.getCost()));

        String timeAgo;
        // A language of "fa", in any case, goes through PersianDateFormatter. Any other language
        // uses this pattern in the default locale, with the trip date taken as epoch milliseconds.
        if (localeProvider.getLanguage().equalsIgnoreCase("fa")) {
            PersianDateFormatter persianDateFormatter = new PersianDateFormatter();
            timeAgo = persianDateFormatter.formatDate(trip.getDate());
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-d EEEE , HH:mm");
            timeAgo = sdf.format(new Date(trip.getDate()));
        }

        holder.dateTimeText.setText(timeAgo);
        holder.tripDistanceText.setText(trip.getDistance().getText());

        // The listener field is read at click time, so a listener set after binding still applies.
        holder.observeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observeListener != null) {
                    observeListener.onTripObserved(trip);
                }
            }
        });

        // Clears a countdown left over from the trip this holder showed before; the text stays
        // empty until the next refreshTimers call.
        holder.timerText.setText(null);

        // The multi-trip row shows only for two or more sub-trips; zero or one sub-trip hides it.
        if (trip.getSubTrips().size() != 0) {
            if (trip.getSubTrips().size() > 1) {
                holder.multiTripParent.setVisibility(View.VISIBLE);
            } else {
                holder.multiTripParent.setVisibility(View.GONE);
            }
        } else {
            holder.multiTripParent.setVisibility(View.GONE);
        }

        // The stop-time row shows only for a positive interrupt value; a missing interrupt, or a
        // value of zero or less, hides it.
        if (trip.getInterrupt() != null) {
            if (trip.getInterrupt().getValue() > 0) {
                holder.timeStopParent.setVisibility(View.VISIBLE);
                holder.timeStopText.setText(String.valueOf(trip.getInterrupt().getValue()));
            } else {
                holder.timeStopParent.setVisibility(View.GONE);
            }
        } else {
            holder.timeStopParent.setVisibility(View.GONE);
        }

        if (trip.getIsRoundTrip()) {
            holder.tripComebackParent.setVisibility(View.VISIBLE);
        } else {
            holder.tripComebackParent.setVisibility(View.GONE);
        }
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onTripMore(trip);
                }
            }
        });

        holder.applyTypeface();
    }


    /**
     * Takes the current time in seconds. A trip that is at or past its expiry shows the time-left
     * string with 0 and is reported again on every call while its holder stays registered.
     * Example: currentTime 1000 and expiresAt 1,125,000 ms passes the check, so formatRemaining
     * gets 1125 - 1000 = 125 seconds.
     */
    public void refreshTimers(Long currentTime) {

        for (PendingTripViewHolder holder : holders) {

            // expiresAt is in milliseconds, currentTime in seconds
            if (holder.trip.getExpiresAt() > currentTime * 1000) {
                // Integer division truncates, so an expiry of 1,000,500 ms at currentTime 1000
                // passes the check yet shows 0 remaining seconds.
                holder.timerText.setText(formatRemaining(holder.trip.getExpiresAt() / 1000 - currentTime));
            } else {

                holder.timerText.setText(String.format(context.getResources()
                        .getString(R.string.ajancy_driver_trip_list_time_left), 0));

                if (expiredListener != null) {
                    expiredListener.onTripExpired(holder.trip.getId());
                }
            }
        }
    }

    public void setExpiredListener(ExpiredTripListener expiredListener) {
        this.expiredListener = expiredListener;
    }

    public void setCallback(PendingTripFragment.PendingTripCallback callback) {
        this.callback = callback;
    }

    public interface ExpiredTripListener {
        void onTripExpired(String tripId);
    }

    public interface TripObserveListener {
        void onTripObserved(Trip trip);
    }

    /**
     * Splits seconds into whole minutes and leftover seconds after the "remained" prefix. Example:
     * 125 gives min 2 and secs 5, so the minutes-and text sits between "2" and "5". An input of 45
     * gives min 0, so only "45" and the seconds text follow the prefix.
     */
    private String formatRemaining(Long remaining) {
        StringBuilder timeLeftBuilder = new StringBuilder(context.getString(R.string.pending_item_remained));

        long min = remaining / 60;
        long secs = remaining % 60;
        if (min == 0) {
            timeLeftBuilder.append(secs).append(context.getString(R.string.pending_item_sec));
        } else {
            timeLeftBuilder.append(min).append(context.getString(R.string.pending_item_remained_minAND)).append(secs).append(context.getString(R.string.pending_item_sec));
        }
        return timeLeftBuilder.toString();
    }
}
