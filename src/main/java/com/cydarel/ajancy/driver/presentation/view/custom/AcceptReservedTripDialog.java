/*
 * Dialog that shows a reserved trip's addresses, distance, price, date and time, and lets the
 * driver accept or cancel it. Callers build it with newInstance(locale), then call the chaining
 * setters setTrip and setListener before showing it. When the view is created it binds the text
 * views, applies the font and fills the views from the trip, with the locale choosing how the date
 * is written. Button taps only reach the Callback, and nothing here dismisses the dialog on a tap.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;
import com.cydarel.ajancy.driver.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AcceptReservedTripDialog extends BaseDialogFragment {
    
    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtPrice) TextView txtPrice;
    @Bind(R.id.txtTripDistance) TextView txtDistance;
    @Bind(R.id.txtDateTitle) TextView txtDateTitle;
    @Bind(R.id.txtDate) TextView txtDate;
    @Bind(R.id.txtTimeTitle) TextView txtTimeTitle;
    @Bind(R.id.txtTime) TextView txtTime;
    @Bind(R.id.txtSourceTitle) TextView txtSourceTitle;
    @Bind(R.id.txtDestinationTitle) TextView txtDestinationTitle;
    @Bind(R.id.txtSource) TextView txtSource;
    @Bind(R.id.txtDestination) TextView txtDestination;
    @Bind(R.id.txtPriceTitle) TextView txtPriceTitle;
    @Bind(R.id.priceTitle) TextView priceTitle;
    @Bind(R.id.txtWarning) TextView txtWarning;
    @Bind(R.id.txtWarningText) TextView txtWarningText;
    /**
     * trip and listener live only in fields, so they exist only on the instance the caller
     * configured, not on one the system rebuilds.
     */
    private Trip trip;
    private Callback listener;
    
    
    /**
     * Must be non-null before bindTripDetails runs; only newInstance and the one-argument
     * constructor set it.
     */
    String locale;

    @OnClick(R.id.btnCancel)
    void closeClicked() {
        // Without a listener the tap does nothing, and the dialog stays open.
        if (listener != null) {
            listener.onClose();
        }
    }
    
    @OnClick(R.id.btnAccept)
    void onAcceptClicked() {
        if (listener != null) {
            listener.onAccept();
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before content is attached to the window, which is why it sits
        // here and not in onViewCreated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
    
    @Override
    int getLayoutId() {
        return R.layout.dialog_accept_future_trip;
    }

    public AcceptReservedTripDialog() {
    }

    public AcceptReservedTripDialog(String locale) {
        this.locale = locale;
    }

    public static AcceptReservedTripDialog newInstance(String locale) {
        // The arguments bundle stays empty and locale is kept only in the field, so a
        // system-rebuilt dialog has no locale. onViewCreated dismisses such a dialog before
        // reading it, because trip is null too.
        Bundle args = new Bundle();
        AcceptReservedTripDialog dialog = new AcceptReservedTripDialog(locale);
        dialog.setArguments(args);
        return dialog;
    }
    
    public AcceptReservedTripDialog setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system, the dialog has lost its trip and listener: it closes, and the
        // list offers the trip again.
        if (trip == null) {
            dismiss();
            return;
        }
        // Binding must come before applyFonts and bindTripDetails, which both write the bound
        // views.
        ButterKnife.bind(this, view);
        applyFonts();
        bindTripDetails();
    }
    
    private void bindTripDetails() {
        txtDestination.setText(trip.getEndAddress());
        txtDistance.setText("" + trip.getDistance().getText());
        // The currency label follows the cost with no space added, so a cost of 12000 shows as
        // 12000 directly followed by the label text.
        txtPrice.setText(trip.getCost() + getResources().getString(R.string.txt_label_currency));
        txtSource.setText(trip.getStartAddress());
        String date;
        // A locale of "fa" in any letter case takes the PersianDateFormatter branch; every other
        // value uses the yyyy-MM-dd pattern.
        if(locale.equalsIgnoreCase("fa")) {
            PersianDateFormatter pdf = new PersianDateFormatter();
            date = pdf.format(trip.getDate().longValue());
        }else{
            // The trip date is taken as epoch milliseconds. This branch formats it in the "Iran"
            // zone, as the time below.
            long dateLong = trip.getDate().longValue();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("Iran"));
            date = sdf.format(new Date(dateLong));
        }
        txtDate.setText(date);
        String time;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // The time always uses the "Iran" zone for every locale; the Persian date above uses the
        // device's zone, so near midnight it can fall on a different day.
        sdf.setTimeZone(TimeZone.getTimeZone("Iran"));
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the raw value
        // goes straight in. HH is the 24-hour clock, so a trip at a quarter past two in the
        // afternoon shows 14:15.
        time = sdf.format(trip.getDate());
        txtTime.setText(time);
    }

    private void applyFonts(){
        try {
            // Any failure is printed; views set before it keep the loaded face and later ones keep
            // the layout font. Date, time, source and destination are set in regular weight, and
            // the rest are bold.
            Typeface nika_rgFont = FontLoader.load(getContext(), getString(R.string.iran_sans_font));
            txtTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtDateTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtDate.setTypeface(nika_rgFont);
            txtTimeTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtTime.setTypeface(nika_rgFont);
            txtSourceTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtDestinationTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtSource.setTypeface(nika_rgFont);
            txtDestination.setTypeface(nika_rgFont);
            txtPriceTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            priceTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtWarning.setTypeface(nika_rgFont,Typeface.BOLD);
            txtWarningText.setTypeface(nika_rgFont,Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before the view is created, or onViewCreated finds trip null and dismisses
     * the dialog.
     */
    public AcceptReservedTripDialog setTrip(Trip trip) {
        this.trip = trip;
        return this;
    }
    
    public interface Callback {
        void onClose();
        
        void onAccept();
    }

}
