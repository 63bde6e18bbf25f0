/*
 * Abstract RecyclerView adapter holding the trip list, leaving view holder creation and binding to
 * subclasses. The list is created lazily on the first set or add, and isEmpty treats a missing
 * list as empty, so getItemCount returns 0 before any data arrives.
 */
package com.cydarel.ajancy.commons.presentation.view.trips.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.cydarel.ajancy.commons.data.model.Trip;

import java.util.ArrayList;
import java.util.List;

public abstract class TripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    protected List<Trip> trips;
    private static final String TAG = TripAdapter.class.getSimpleName();

//region RecyclerView.Adapter

    public void setTrips(List<Trip> trips) {
        if (this.trips == null) {
            this.trips = new ArrayList<>();
        }
        this.trips.clear();
        this.trips.addAll(trips);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 0 : trips.size();
    }

//endregion

    //region Adapter methods

    public void addTrip(Trip trip) {
        if (trips == null) {
            trips = new ArrayList<>();
        }
        trips.add(trip);
        // Notifies only the new last position; for example, adding to a 3-item list signals an
        // insertion at index 3.
        notifyItemInserted(trips.size() - 1);
    }

    public void addTrips(List<Trip> tripList) {
        // Each trip is inserted and notified one at a time, so a page of n trips sends n insert
        // notifications.
        for (Trip trip : tripList) {
            addTrip(trip);
            Log.e("devlog" , "add Trip To List");
        }
    }

    public boolean isEmpty() {
        return trips == null || trips.size() == 0;
    }

    public void clearTrips() {
        if (trips != null) {
            trips.clear();
            notifyDataSetChanged();
        }
    }

//endregion
}
