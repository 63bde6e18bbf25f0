/*
 * Row holder for the trip history list: beyond the views of BaseTripViewHolder it keeps the
 * passenger and trip code views, and it sets the font named by iran_sans_font on the row's labels
 * once, when the holder is created.
 */
package com.cydarel.ajancy.driver.presentation.view.history;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.cydarel.ajancy.commons.presentation.view.trips.adapter.BaseTripViewHolder;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class TripViewHolder extends BaseTripViewHolder {

    TextView passengerView;

    TextView tripCodeView;

    public TripViewHolder(View view) {
        super(view);
        passengerView = (TextView) view.findViewById(R.id.txtTripPassenger);
        tripCodeView = (TextView) view.findViewById(R.id.txt_trip_code);
        // Runs after super(view) because applyFonts() reads the inherited rootView.
        applyFonts();
    }


    private void applyFonts() {
        // Any failure, such as a missing view, a view that is not a TextView or a font that fails
        // to load, is caught and printed. The row then stays usable, keeping the fonts set before
        // the failure and default fonts for the rest. The four title labels get bold, the
        // passenger name regular.
        try {
            Typeface face = FontLoader.getTypeface(rootView.getContext(), rootView.getResources().getString(R.string.iran_sans_font));
            ((TextView) rootView.findViewById(R.id.origin_)).setTypeface(face, Typeface.BOLD);
            ((TextView) rootView.findViewById(R.id.destination_)).setTypeface(face, Typeface.BOLD);
            ((TextView) rootView.findViewById(R.id.txtTripPassengerTitle)).setTypeface(face, Typeface.BOLD);
            ((TextView) rootView.findViewById(R.id.tripCode)).setTypeface(face, Typeface.BOLD);
            ((TextView) rootView.findViewById(R.id.txtTripPassenger)).setTypeface(face);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
