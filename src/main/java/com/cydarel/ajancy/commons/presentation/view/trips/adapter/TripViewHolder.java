/*
 * Row holder for trip items: it looks up the origin, destination, price, date and label text views
 * once, loads the app font and applies it, plain for the addresses and bold for price, date and
 * labels. Subclasses can reuse the public fields while binding and can override applyTypeface. The
 * public trip field holds the item shown in the row.
 */
package com.cydarel.ajancy.commons.presentation.view.trips.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources.Ids;
import com.cydarel.ajancy.commons.AppResources.Strings;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.util.FontLoader;

public class TripViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hides the superclass's itemView field with its own reference to the same view.
     */
    public View itemView;
    public TextView originText;
    public TextView destinationText;
    public TextView priceText;
    public TextView priceLabelText;
    public TextView dateTimeText;
    private TextView originLabelText;
    private TextView destinationLabelText;


    protected Typeface typeface;
    private Context context;

    public TripViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.itemView = itemView;
        originText = (TextView) itemView.findViewById(Ids.txt_origin_address);
        destinationText = (TextView) itemView.findViewById(Ids.txt_destination_address);
        priceText = (TextView) itemView.findViewById(Ids.txt_trip_price);
        priceLabelText = (TextView) itemView.findViewById(Ids.txt_price_label);
        dateTimeText = (TextView) itemView.findViewById(Ids.txtDateTime);
        originLabelText = (TextView) itemView.findViewById(Ids.txt_origin_label);
        destinationLabelText = (TextView) itemView.findViewById(Ids.txt_destination_label);

        // applyTypeface runs from the constructor, so a subclass override executes before that
        // subclass's own fields are initialized.
        this.typeface = FontLoader.load(context, context.getString(Strings.iran_sans_font));

        applyTypeface();
    }


    protected void applyTypeface() {
        // An exception while setting fonts is logged, and the views after the failing one stay
        // unstyled.
        try {

            // Each view is null-checked because a layout may lack some of these ids, and missing
            // views are skipped.
            if (originText != null) {
                originText.setTypeface(typeface);
            }
            if (destinationText != null) {
                destinationText.setTypeface(typeface);
            }
            if (priceText != null) {
                priceText.setTypeface(typeface, Typeface.BOLD);
            }
            if (priceLabelText != null) {
                priceLabelText.setTypeface(typeface, Typeface.BOLD);
            }
            if (dateTimeText != null) {
                dateTimeText.setTypeface(typeface, Typeface.BOLD);
            }
            if (originLabelText != null) {
                originLabelText.setTypeface(typeface, Typeface.BOLD);
            }
            if (destinationLabelText != null) {
                destinationLabelText.setTypeface(typeface, Typeface.BOLD);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public slot for the trip shown in this row, filled by whoever binds it.
     */
    public Trip trip;

}
