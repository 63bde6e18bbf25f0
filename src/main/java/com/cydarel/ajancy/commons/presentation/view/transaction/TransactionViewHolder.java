/*
 * Holds one row of transaction_item_view. The constructor finds each child view once and loads the
 * typeface once, so TransactionAdapter's binding only sets text. Date/time and trip title get the
 * bold style, while the value, behalf and trip code get the plain style.
 */
package com.cydarel.ajancy.commons.presentation.view.transaction;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.FontLoader;

public class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView timeView;
    public TextView creditValueView;
    public TextView creditForView;
    public TextView dateTimeView;
    public TextView tripIdTitleView;
    public TextView tripCodeView;
    public View rootView;
    /**
     * Loaded once per holder and reused by applyFonts; it is protected, so subclasses can read it.
     */
    protected Typeface typeface;
    private Context context;

    public TransactionViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        rootView = itemView;
        dateView = (TextView) itemView.findViewById(AppResources.Ids.txt_date);
        timeView = (TextView) itemView.findViewById(AppResources.Ids.txt_time);
        creditValueView = (TextView) itemView.findViewById(AppResources.Ids.txt_credit_value);
        creditForView = (TextView) itemView.findViewById(AppResources.Ids.txt_credit_for);
        dateTimeView = (TextView) itemView.findViewById(AppResources.Ids.txtDateTime);
        tripIdTitleView = (TextView) itemView.findViewById(AppResources.Ids.txtTripIDTitle);
        tripCodeView = (TextView) itemView.findViewById(AppResources.Ids.txt_trip_code_passenger);

        // The font is loaded before applyFonts runs, because applyFonts uses this field.
        typeface = FontLoader.load(context, context.getString(AppResources.Strings.iran_sans_font));
        applyFonts();
    }

    private void applyFonts() {
        dateTimeView.setTypeface(typeface, Typeface.BOLD);
        tripIdTitleView.setTypeface(typeface, Typeface.BOLD);
        creditValueView.setTypeface(typeface);
        creditForView.setTypeface(typeface);
        tripCodeView.setTypeface(typeface);

    }
}
