/*
 * Binds pending trips from the inherited trips list into rows and runs their countdowns.
 * createHolder inflates a row and stores the parent's context, which bindHolder and
 * formatRemaining later read, so a row must be created before any bind or countdown. Each bind
 * registers its holder in items and each recycle removes it, so updateCountdown, called from
 * outside once per tick, only touches rows that are currently bound. Row buttons and expiry report
 * back through the TripActionListener, if one is set.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripAdapter;
import com.cydarel.ajancy.driver.R;

import java.util.ArrayList;
import java.util.List;

public class PendingTripAdapter extends TripAdapter {

    /**
     * Accept and expiry pass only the trip id, while the more button passes the whole bound Trip.
     */
    public interface TripActionListener {
        void onMoreClicked(Trip trip);

        void onAcceptClicked(String id);

        void onExpired(String id);
    }

    private Context context;
    private TripActionListener listener;
    /**
     * Holders currently bound; bindHolder keeps it free of duplicates and releaseHolder prunes it.
     */
    private List<PendingTripViewHolder> items = new ArrayList<>();

    public void setListener(TripActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PendingTripViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseHolder((PendingTripViewHolder)holder);
    }

    public void releaseHolder(PendingTripViewHolder holder) {
        super.onViewRecycled(holder);

        // Without this removal a recycled holder would keep ticking for its old trip and could
        // keep reporting that trip as expired.
        items.remove(holder);
    }

    public PendingTripViewHolder createHolder(ViewGroup parent, int viewType) {

        Typeface typeface = null;
        // Saved for bindHolder and formatRemaining, which have no parent to read it from.
        context = parent.getContext();

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_instant_trip_item, parent, false);
        // If loading the font throws, the exception is only printed and the four views keep the
        // typeface from the layout.
        try {
            typeface = FontLoader.load(context, context.getResources().getString(R.string.iran_sans_font));

            ((TextView)v.findViewById(R.id.txt_origin_label)).setTypeface(typeface, Typeface.BOLD);
            ((TextView)v.findViewById(R.id.txt_destination_label)).setTypeface(typeface, Typeface.BOLD);
            ((TextView)v.findViewById(R.id.txt_trip_price)).setTypeface(typeface, Typeface.BOLD);
            ((TextView)v.findViewById(R.id.txt_time_stop)).setTypeface(typeface, Typeface.BOLD);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return new PendingTripViewHolder(v);
    }

    public void bindHolder(PendingTripViewHolder holder, final int position) {
        // A holder rebound to a new position is already listed, so this check stops duplicates in
        // items.
        if (!items.contains(holder))
            items.add(holder);

        final Trip trip = trips.get(position);
        holder.trip = trip;

        holder.originText.setText(trip.getStartAddress());
        holder.destinationText.setText(trip.getEndAddress());
        holder.priceText.setText(String.format(context.getString(R.string.txt_trip_price), trip.getCost()));
        holder.distanceText.setText(trip.getDistance().getText());

        // The multi-trip marker shows only for two or more sub-trips; none or one hides it.
        if (trip.getSubTrips().size() != 0) {
            if (trip.getSubTrips().size() > 1) {
                holder.multiTripLayout.setVisibility(View.VISIBLE);
            } else {
                holder.multiTripLayout.setVisibility(View.GONE);
            }
        } else {
            holder.multiTripLayout.setVisibility(View.GONE);
        }

        // The stop-time row needs a non-null interrupt with a value above zero; for example, a
        // value of 5 shows the text 5.
        if (trip.getInterrupt() != null) {
            if(trip.getInterrupt().getValue() > 0){

                holder.timeStopLayout.setVisibility(View.VISIBLE);
                holder.timeStopText.setText(String.valueOf(trip.getInterrupt().getValue()));

            }else{
                holder.timeStopLayout.setVisibility(View.GONE);
            }

        }else{
            holder.timeStopLayout.setVisibility(View.GONE);
        }

        // Each flag sets visibility both ways because a recycled holder keeps whatever state its
        // previous trip left.
        if (trip.getIsRoundTrip()) {
            holder.comebackLayout.setVisibility(View.VISIBLE);
        } else {
            holder.comebackLayout.setVisibility(View.GONE);
        }

        // The listeners capture this bind's trip and replace those from the holder's previous
        // bind, so clicks act on the trip now shown.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAcceptClicked(trip.getId());
                }
                Log.e("pelrow","onClickOnAccept " + trip.getId());
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onMoreClicked(trip);
                }
                Log.e("danvik","onClicMore " + trip.getId());
            }
        });

        // Cleared so a recycled row shows no stale countdown until the next updateCountdown call
        // fills it.
        holder.timerText.setText(null);

        // Zone 0 hides the notice and zones 1 or 2 choose its text; any other value matches no
        // case and leaves the layout as a previous bind set it.
        switch (Integer.valueOf(trip.getTrafficZone())){
            case 0:
                holder.trafficZoneLayout.setVisibility(View.GONE);
                break;

            case 1:
                holder.trafficZoneLayout.setVisibility(View.VISIBLE);
                holder.trafficText.setText(R.string.outOfTrafficZones_1);
                break;

            case 2:
                holder.trafficZoneLayout.setVisibility(View.VISIBLE);
                holder.trafficText.setText(R.string.outOfTrafficZones_2);
                break;

        }
    }

    /**
     * Remaining seconds are expiresAt / 1000 - currentTime. For example, expiresAt 90000
     * with 30 gives 60. When expiresAt is not above currentTime * 1000, the row shows 0
     * and onExpired fires on every tick while that holder stays in items.
     */
    public void updateCountdown(Long currentTime) {
        // Rows that were scrolled off and recycled are not in items, so their trips are neither
        // counted down nor reported as expired here.
        for(PendingTripViewHolder h : items) {
            if (h.trip.getExpiresAt() > currentTime * 1000) {
                h.timerText.setText(formatRemaining(h.trip.getExpiresAt() / 1000 - currentTime), TextView.BufferType.SPANNABLE);
            } else {
                h.timerText.setText(formatRemaining(Long.valueOf(0)), TextView.BufferType.SPANNABLE);

                if(listener != null) {
                    listener.onExpired(h.trip.getId());
                }
            }
        }
    }

    private Spannable formatRemaining(Long seconds) {

        String prefix = context.getResources().getString(R.string.pending_item_remained);
        String suffix = context.getResources().getString(R.string.pending_item_sec);
        // The three parts are joined by single spaces, and the span offsets below depend on that.
        String text = String.format("%s %s %s", prefix, seconds, suffix);

        // Highlight the number of seconds between the two labels
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.newAjancyOrange));
        Spannable spannable = new SpannableString(text);
        // With a five-character prefix and 60 seconds, the number starts at 5+1 = 6 and the span
        // ends at 5+2+2 = 9, so it covers the digits and the space after them.
        spannable.setSpan(foregroundColorSpan, prefix.length() + 1, prefix.length() +  String.valueOf(seconds).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

}
