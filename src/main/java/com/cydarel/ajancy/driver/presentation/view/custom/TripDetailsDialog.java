/*
 * Shows a full-screen dialog with one trip's details: origin, code, passenger name and phone,
 * start time, the two amounts, payment type, an optional comment and one row for each sub-trip
 * destination. The trip comes from a TripProvider that must be set through setTripProvider before
 * the view is created. onViewCreated binds the views, applies the font named by
 * R.string.iran_sans_font, then reads the trip once and fills the views. Exceptions while styling
 * or filling are caught and printed, so a bad trip leaves the dialog partly filled instead of
 * crashing.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.cydarel.ajancy.commons.data.model.SubTrip;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.util.PersianDateFormatter;
import com.cydarel.ajancy.driver.R;

import java.util.List;

public class TripDetailsDialog extends BaseDialogFragment {
    /**
     * Read only in onViewCreated, so a provider set after the view exists has no effect until the
     * view is created again.
     */
    private TripProvider tripProvider;
    @Bind(R.id.tripDetailTitle)
    TextView tripDetailTitle;

    @Bind(R.id.tripDetail_addressTitle)
    TextView tripDetail_addressTitle;
    @Bind(R.id.tripDetail_TripinfoTitle)
    TextView tripDetail_TripinfoTitle;
    @Bind(R.id.tripDetail_CostTitle)
    TextView tripDetail_CostTitle;

    @Bind(R.id.txtOriginLable)
    TextView txtOriginLable;
    @Bind(R.id.txtOrigin)
    TextView txtOrigin;

    @Bind(R.id.txtTripCodeLable)
    TextView txtTripCodeLable;
    @Bind(R.id.txtTripCode)
    TextView txtTripCode;

    @Bind(R.id.txtPassengerNameLable)
    TextView txtPassengerNameLable;
    @Bind(R.id.txtPassengerName)
    TextView txtPassengerName;

    @Bind(R.id.txtPassengerPhoneLable)
    TextView txtPassengerPhoneLable;
    @Bind(R.id.txtPassengerPhone)
    TextView txtPassengerPhone;

    @Bind(R.id.txtTripStartTimeLable)
    TextView txtTripStartTimeLable;
    @Bind(R.id.txtTripStartTime)
    TextView txtTripStartTime;

    @Bind(R.id.txtPassengerfareLable)
    TextView txtPassengerfareLable;
    @Bind(R.id.txtPassengerfare)
    TextView txtPassengerfare;

    //Payment info
    @Bind(R.id.txtTotalPriceLable)
    TextView txtTotalPriceLable;
    @Bind(R.id.txtTotalPrice)
    TextView txtTotalPrice;

    @Bind(R.id.txtPaymentTypeLable)
    TextView txtPaymentTypeLable;
    @Bind(R.id.txtPaymentType)
    TextView txtPaymentType;

    @Bind(R.id.txtComment)
    TextView txtComment;

    @Bind(R.id.txtCurrencyUnit)
    TextView txtCurrencyUnit;
    @Bind(R.id.txtCurrencyUnit2)
    TextView txtCurrencyUnit2;

    /**
     * dismissAllowingStateLoss lets the dismissal commit even after the host has saved its state,
     * so a late tap does not throw IllegalStateException.
     */
    @OnClick(R.id.btn_exit)
    void onExitClick() {
        dismissAllowingStateLoss();
    }

    //destinations
    @Bind(R.id.destinationsView)
    LinearLayout destinationsView;

    /**
     * Passes no arguments bundle, so the trip reaches the dialog only through setTripProvider.
     * That plain field does not survive the fragment being re-created.
     */
    public static TripDetailsDialog newInstance() {
        return new TripDetailsDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the window to fill the screen in both directions; with the transparent
        // background from the base class, only the layout's own content is drawn.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // FLAG_SHOW_WHEN_LOCKED lets the dialog appear over the lock screen.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because applyFonts and showTrip both dereference the bound
        // fields.
        ButterKnife.bind(this, view);
        applyFonts();
        if (tripProvider != null)
            showTrip(tripProvider.getTrip());
    }


    /**
     * A null trip leaves every view as the layout defines it. If any getter throws, for example on
     * a null passenger or date, filling stops at that point and views set earlier keep their new
     * text.
     */
    private void showTrip(Trip trip) {
        try {
            if (trip != null) {
                txtOrigin.setText(trip.getStartAddress());
                txtTripCode.setText(trip.getTripCode());
                txtPassengerName.setText(trip.getPassenger()
                        .getFullName());
                txtPassengerPhone.setText(trip.getPassenger()
                        .getMobile());
                // The trip date is unboxed to a long and formatted by PersianDateFormatter.
                txtTripStartTime.setText(new PersianDateFormatter().format(trip.getDate().longValue()));
                txtPassengerfare.setText(String.valueOf(trip.getFinalCost())); //passenger fare
                txtTotalPrice.setText(String.valueOf(trip.getCost())); //total price
                //setPaymentType
                if (trip.getPaymentMethod() != null) {
                    txtPaymentType.setText(trip.getPaymentMethod()
                            .getValue() == PaymentMethod.CASH.getValue() ? getString(R.string
                            .txt_cost_type_cash) : getString(R.string.txt_cost_type_credit));
                }
                //show comment
                if (trip.getFinalCost() < trip.getCost()) {
                    txtComment.setVisibility(View.VISIBLE);
                } else {
                    txtComment.setVisibility(View.GONE);
                }
                addDestinations(trip.getSubTrips());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one row per sub-trip without clearing destinationsView first; an empty list adds
     * nothing.
     */
    private void addDestinations(List<SubTrip> subTrips) {
        for (int idx = 0; idx < subTrips.size(); idx++) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.details_dialog_destination_item, destinationsView, false);
            TextView txtDestLable = (TextView) view.findViewById(R.id.txtDestLable);
            TextView txtDest = (TextView) view.findViewById(R.id.txtDest);
            // Loads the font again for each row through styleDestinationViews.
            styleDestinationViews(txtDestLable, txtDest);
            txtDest.setText(subTrips.get(idx)
                    .getEndAddress());
            // alternate row backgrounds
            if (idx % 2 == 0) {
                view.setBackgroundResource(R.color.newAjancyGray2);
            } else {
                view.setBackgroundResource(R.color.newAjancyWhite);
            }
            destinationsView.addView(view);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.trip_details_dialog;
    }

    /**
     * Section titles, labels and the comment get the bold style, and values and currency units get
     * the regular style. An exception stops styling at that view, so later views keep their layout
     * font.
     */
    private void applyFonts() {
        try {
            Typeface typeface = FontLoader.load(getContext(), getString(R.string.iran_sans_font));

            tripDetail_addressTitle.setTypeface(typeface, Typeface.BOLD);
            tripDetail_TripinfoTitle.setTypeface(typeface, Typeface.BOLD);
            tripDetail_CostTitle.setTypeface(typeface, Typeface.BOLD);
            tripDetailTitle.setTypeface(typeface, Typeface.BOLD);

            txtOriginLable.setTypeface(typeface, Typeface.BOLD);
            txtTripCodeLable.setTypeface(typeface, Typeface.BOLD);
            txtPassengerNameLable.setTypeface(typeface, Typeface.BOLD);
            txtPassengerPhoneLable.setTypeface(typeface, Typeface.BOLD);
            txtTripStartTimeLable.setTypeface(typeface, Typeface.BOLD);
            txtPassengerfareLable.setTypeface(typeface, Typeface.BOLD);
            txtTotalPriceLable.setTypeface(typeface, Typeface.BOLD);
            txtPaymentTypeLable.setTypeface(typeface, Typeface.BOLD);
            txtComment.setTypeface(typeface, Typeface.BOLD);

            txtOrigin.setTypeface(typeface);
            txtTripCode.setTypeface(typeface);
            txtPassengerName.setTypeface(typeface);
            txtPassengerPhone.setTypeface(typeface);
            txtTripStartTime.setTypeface(typeface);
            txtPassengerfare.setTypeface(typeface);
            txtTotalPrice.setTypeface(typeface);
            txtPaymentType.setTypeface(typeface);

            txtCurrencyUnit.setTypeface(typeface);
            txtCurrencyUnit2.setTypeface(typeface);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure here is printed and leaves that row's two views in their layout font; the row is
     * still added.
     */
    private void styleDestinationViews(TextView title, TextView address) {
        try {
            Typeface typeface = FontLoader.load(getContext(), getString(R.string.iran_sans_font));

            title.setTypeface(typeface, Typeface.BOLD);

            address.setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before the view is created, since onViewCreated is the only place the
     * provider is read.
     */
    public void setTripProvider(TripProvider tripProvider) {
        this.tripProvider = tripProvider;
    }

    /**
     * getTrip is called once each time the dialog's view is created, and may return null.
     */
    public interface TripProvider {
        Trip getTrip();
    }
}
