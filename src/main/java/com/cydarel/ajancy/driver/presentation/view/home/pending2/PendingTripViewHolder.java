/*
 * Looks up the views of a pending-trip row once by id and applies the inherited typeface to them.
 * PendingTripAdapter fills these fields or shows and hides them. It also fills the origin,
 * destination, price, date and trip fields, which come from BaseTripViewHolder.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarel.ajancy.commons.presentation.view.trips.adapter.BaseTripViewHolder;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class PendingTripViewHolder extends BaseTripViewHolder {

    public  TextView timerText;
    public RpButton observeButton;
    public RpButton moreButton;
    public TextView tripDistanceText;
    CheckBox multiTripCheckBox;
    TextView timeStopText;
    RelativeLayout timeStopParent;
    CheckBox tripComebackCheckBox;
    RelativeLayout tripComebackParent;
    TextView multiTripLabel;
    TextView timeStopLabel;
    TextView tripComebackLabel;
    RelativeLayout multiTripParent;

    public PendingTripViewHolder(View itemView) {
        super(itemView);

        observeButton = (RpButton) itemView.findViewById(R.id.btn_observe);
        moreButton = (RpButton) itemView.findViewById(R.id.btn_more);
        tripDistanceText = (TextView) itemView.findViewById(R.id.txt_trip_distance);
        timerText = (TextView) itemView.findViewById(R.id.txt_timer);
        multiTripCheckBox = (CheckBox) itemView.findViewById(R.id.txt_multi_trip);
        timeStopText = (TextView) itemView.findViewById(R.id.txt_time_stop);
        timeStopParent = (RelativeLayout) itemView.findViewById(R.id.parent_of_time_stop);
        tripComebackCheckBox = (CheckBox) itemView.findViewById(R.id.txt_trip_comeback);
        tripComebackParent = (RelativeLayout) itemView.findViewById(R.id.parent_of_trip_comeback);
        multiTripLabel = (TextView) itemView.findViewById(R.id.txt_multi_trip_label);
        timeStopLabel = (TextView) itemView.findViewById(R.id.txt_time_stop_label);
        tripComebackLabel = (TextView) itemView.findViewById(R.id.txt_trip_comeback_label);
        multiTripParent = (RelativeLayout) itemView.findViewById(R.id.parent_of_multi_trip);

        // Runs after every lookup, so each field it styles is already assigned; the adapter calls
        // it again on each bind.
        applyTypeface();

    }



    @Override
    protected void applyTypeface() {
        super.applyTypeface();
        try {

            if (tripDistanceText != null) {
                tripDistanceText.setTypeface(typeface);
            }
            if (timerText != null) {
                timerText.setTypeface(typeface, Typeface.BOLD);
            }


            TextView textView = ((TextView) rootView.findViewById(R.id.txt_origin_label));
            textView.setTypeface(typeface, Typeface.BOLD);

            textView = ((TextView) rootView.findViewById(R.id.txt_destination_label));
            textView.setTypeface(typeface, Typeface.BOLD);


            textView = ((TextView) rootView.findViewById(R.id.txt_distance_label));
            textView.setTypeface(typeface, Typeface.BOLD);

            textView = ((TextView) rootView.findViewById(R.id.txt_trip_price));
            textView.setTypeface(typeface, Typeface.BOLD);

            multiTripLabel.setTypeface(typeface, Typeface.BOLD);
            timeStopText.setTypeface(typeface, Typeface.BOLD);
            timeStopLabel.setTypeface(typeface, Typeface.BOLD);
            tripComebackLabel.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
