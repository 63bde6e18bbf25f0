/*
 * Looks up the views of one pending-trip row and holds them in package-private fields that
 * PendingTripAdapter fills in directly on each bind. The constructor finds every view first and
 * only then calls applyTypeface, which reads those fields, so any new view must be looked up
 * before that call. applyTypeface extends the inherited version using the typeface field from
 * TripViewHolder: labels get the bold style and values get the plain one.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripViewHolder;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class PendingTripViewHolder extends TripViewHolder {
    /**
     * Click targets whose listeners the adapter replaces on every bind.
     */
    RpButton acceptButton;
    RpButton moreButton;
    TextView distanceText;
    TextView distanceLabel;
    TextView timerText;
    TextView trafficText;
    TextView trafficZoneLabel;
    /**
     * The adapter shows this container only for traffic zones 1 and 2.
     */
    RelativeLayout trafficZoneLayout;

    CheckBox multiTripCheck;
    TextView timeStopText;
    CheckBox comebackCheck;
    /**
     * The adapter switches the visibility of these three containers for each trip, not the
     * visibility of the views inside them.
     */
    RelativeLayout timeStopLayout;
    RelativeLayout comebackLayout;
    RelativeLayout multiTripLayout;

    TextView multiTripLabel;
    TextView timeStopLabel;
    TextView comebackLabel;

    public PendingTripViewHolder(View itemView) {
        super(itemView);

        acceptButton = (RpButton)itemView.findViewById(R.id.btn_accept);
        moreButton = (RpButton)itemView.findViewById(R.id.btn_more);
        distanceText = (TextView)itemView.findViewById(R.id.txt_trip_distance);
        distanceLabel = (TextView)itemView.findViewById(R.id.txt_distance_label);
        timerText = (TextView)itemView.findViewById(R.id.txt_timer);
        trafficText = (TextView) itemView.findViewById(R.id.trafficTxt);
        trafficZoneLabel = (TextView) itemView.findViewById(R.id.txt_traficZone_label);
        trafficZoneLayout = (RelativeLayout) itemView.findViewById(R.id.trafficZoneLinear);

        multiTripCheck = (CheckBox) itemView.findViewById(R.id.txt_multi_trip);
        timeStopText = (TextView)itemView.findViewById(R.id.txt_time_stop);
        comebackCheck = (CheckBox)itemView.findViewById(R.id.txt_trip_comeback);
        timeStopLayout = (RelativeLayout) itemView.findViewById(R.id.parent_of_time_stop);
        comebackLayout = (RelativeLayout) itemView.findViewById(R.id.parent_of_trip_comeback);
        multiTripLayout = (RelativeLayout) itemView.findViewById(R.id.parent_of_multi_trip);

        multiTripLabel = (TextView)itemView.findViewById(R.id.txt_multi_trip_label);
        timeStopLabel = (TextView)itemView.findViewById(R.id.txt_time_stop_label);
        comebackLabel = (TextView)itemView.findViewById(R.id.txt_trip_comeback_label);


        // Runs last because applyTypeface reads the fields set above.
        applyTypeface();
    }

    @Override
    protected void applyTypeface() {
        // The inherited styling runs first, then the views of this row are styled.
        super.applyTypeface();

        // Each view is checked for null because findViewById returns null when the inflated layout
        // has no view with that id.
        if (distanceText != null) {
            distanceText.setTypeface(typeface);
        }

        if (distanceLabel != null) {
            distanceLabel.setTypeface(typeface, Typeface.BOLD);
        }

        if (timerText != null) {
            timerText.setTypeface(typeface);
        }

        if (trafficText !=null) {
            trafficText.setTypeface(typeface);
        }

        if (trafficZoneLabel != null) {
            trafficZoneLabel.setTypeface(typeface,Typeface.BOLD);
        }

        if (multiTripLabel != null) {
            multiTripLabel.setTypeface(typeface, Typeface.BOLD);
        }

        if (timeStopLabel != null) {
            timeStopLabel.setTypeface(typeface, Typeface.BOLD);
        }

        if (comebackLabel != null) {
            comebackLabel.setTypeface(typeface, Typeface.BOLD);
        }

        if (timeStopText != null) {
            timeStopText.setTypeface(typeface);
        }

    }

}
