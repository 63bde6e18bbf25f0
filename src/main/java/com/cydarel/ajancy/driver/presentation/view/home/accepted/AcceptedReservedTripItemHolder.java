/*
 * Holds the views of one accepted reserved trip row for the adapter and styles the row's text. The
 * constructor binds the annotated fields with ButterKnife, then fetches the optional sections and
 * labels through findViewById, then applies a loaded typeface. That order matters, because
 * applyTypefaces uses both the bound and the looked-up views. The adapter reads these fields
 * directly on every bind to set texts and section visibility.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.presentation.view.trips.adapter.TripViewHolder;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class AcceptedReservedTripItemHolder extends TripViewHolder {

    @Bind(R.id.txtPassenger)
    TextView txtPassenger;

    @Bind(R.id.start)
    RpButton btnStart;

    @Bind(R.id.btn_more)
    RpButton btn_more;

    @Bind(R.id.btnCallPassenger)
    public RpButton btnCallPassenger;

    @Bind(R.id.txtPassengerTitle)
    TextView txtPassengerTitle;

    /**
     * Unlike the annotated fields, these are found with findViewById, so they are null when the
     * layout lacks the id instead of failing the bind.
     */
    private CheckBox multiTripCheckBox;
    public TextView timeStopText;
    private CheckBox tripComebackCheckBox;

    /**
     * The adapter toggles these containers between VISIBLE and GONE for each trip.
     */
    RelativeLayout timeStopParent;
    RelativeLayout tripComebackParent;
    RelativeLayout multiTripParent;

    private TextView multiTripLabel;
    private TextView timeStopLabel;
    private TextView tripComebackLabel;


    AcceptedReservedTripItemHolder(View itemView) {
        super(itemView);
        // Binding must come before applyTypefaces, which calls setTypeface on the bound
        // txtPassenger and txtPassengerTitle.
        ButterKnife.bind(this, itemView);

        multiTripCheckBox = (CheckBox) itemView.findViewById(R.id.txt_multi_trip);
        timeStopText = (TextView) itemView.findViewById(R.id.txt_time_stop);
        tripComebackCheckBox = (CheckBox) itemView.findViewById(R.id.txt_trip_comeback);

        timeStopParent = (RelativeLayout) itemView.findViewById(R.id.parent_of_time_stop);
        tripComebackParent = (RelativeLayout) itemView.findViewById(R.id.parent_of_trip_comeback);
        multiTripParent = (RelativeLayout) itemView.findViewById(R.id.parent_of_multi_trip);

        multiTripLabel = (TextView) itemView.findViewById(R.id.txt_multi_trip_label);
        timeStopLabel = (TextView) itemView.findViewById(R.id.txt_time_stop_label);
        tripComebackLabel = (TextView) itemView.findViewById(R.id.txt_trip_comeback_label);

        applyTypefaces();
    }

    private void applyTypefaces() {
        try {
            // The font name comes from a string resource and is loaded once for each holder.
            Typeface typeface = FontLoader.load(itemView.getContext(),
                    itemView.getContext().getResources().getString(R.string.iran_sans_font));
            txtPassenger.setTypeface(typeface);
            txtPassengerTitle.setTypeface(typeface, Typeface.BOLD);

            // The optional views are null-checked because findViewById may return null for them.
            // The two bound text views need no check, since binding would already have failed.
            if (multiTripLabel != null) {
                multiTripLabel.setTypeface(typeface, Typeface.BOLD);
            }

            if (timeStopLabel != null) {
                timeStopLabel.setTypeface(typeface, Typeface.BOLD);
            }

            if (tripComebackLabel != null) {
                tripComebackLabel.setTypeface(typeface, Typeface.BOLD);
            }
            if (timeStopText != null) {
                timeStopText.setTypeface(typeface);
            }
        } catch (Exception e) {
            // Any failure, including a font that cannot be loaded, is only printed. The rest of
            // the views then keep their current typeface and the holder is still built.
            e.printStackTrace();
        }
    }
}
