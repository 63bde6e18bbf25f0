package com.cydarel.ajancy.commons.presentation.view.trips.adapter;

import android.view.View;

/**
 * A trip row holder that also keeps its root view as rootView, for subclasses that look up their
 * own views from it.
 */
public class BaseTripViewHolder extends TripViewHolder {

    public View rootView;

    public BaseTripViewHolder(View view) {
        super(view);
        rootView = view;
    }

    /**
     * Runs from the TripViewHolder constructor, before this class's constructor body, so rootView
     * is set here too for subclass overrides that use it.
     */
    @Override
    protected void applyTypeface() {
        rootView = itemView;
        super.applyTypeface();
    }
}
