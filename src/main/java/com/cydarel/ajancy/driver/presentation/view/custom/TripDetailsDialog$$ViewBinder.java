/*
 * Connects TripDetailsDialog's package-private view fields to the views in its inflated layout,
 * and wires the exit button to onExitClick. bind looks up each id in source, casts the view to the
 * field's declared type and stores it; unbind sets those fields back to null.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

/**
 * Sits in the dialog's package because the fields it writes are package-private; T lets the same
 * binder serve subclasses of the dialog.
 */
public class TripDetailsDialog$$ViewBinder<T extends com.cydarel.ajancy.driver.presentation
        .view.custom.TripDetailsDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object given to ButterKnife.bind, here the dialog's root view, and the Finder
     * does the lookups in it. Every view is required, so any id missing from the layout makes bind
     * throw, and fields not yet assigned stay null. The quoted description names the field or
     * method in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView locates the view by id, and castView
        // converts it to the field's type, failing with the same description if the type does not
        // match.
        view = finder.findRequiredView(source, R.id.tripDetailTitle, "field 'tripDetailTitle'");
        target.tripDetailTitle = finder.castView(view, R.id.tripDetailTitle, "field " +
                "'tripDetailTitle'");
        view = finder.findRequiredView(source, R.id.tripDetail_addressTitle,
                "field 'tripDetail_addressTitle'");
        target.tripDetail_addressTitle = finder.castView(view, R.id.tripDetail_addressTitle,
                "field 'tripDetail_addressTitle'");
        view = finder.findRequiredView(source, R.id.tripDetail_TripinfoTitle,
                "field 'tripDetail_TripinfoTitle'");
        target.tripDetail_TripinfoTitle = finder.castView(view, R.id.tripDetail_TripinfoTitle,
                "field 'tripDetail_TripinfoTitle'");
        view = finder.findRequiredView(source, R.id.tripDetail_CostTitle,
                "field 'tripDetail_CostTitle'");
        target.tripDetail_CostTitle = finder.castView(view, R.id.tripDetail_CostTitle, "field " +
                "'tripDetail_CostTitle'");
        // Label and value views are bound in pairs, in the same order as the fields are declared
        // in the dialog.
        view = finder.findRequiredView(source, R.id.txtOriginLable, "field 'txtOriginLable'");
        target.txtOriginLable = finder.castView(view, R.id.txtOriginLable, "field 'txtOriginLable'");
        view = finder.findRequiredView(source, R.id.txtOrigin, "field 'txtOrigin'");
        target.txtOrigin = finder.castView(view, R.id.txtOrigin, "field 'txtOrigin'");
        view = finder.findRequiredView(source, R.id.txtTripCodeLable, "field 'txtTripCodeLable'");
        target.txtTripCodeLable = finder.castView(view, R.id.txtTripCodeLable, "field " +
                "'txtTripCodeLable'");
        view = finder.findRequiredView(source, R.id.txtTripCode, "field 'txtTripCode'");
        target.txtTripCode = finder.castView(view, R.id.txtTripCode, "field 'txtTripCode'");
        view = finder.findRequiredView(source, R.id.txtPassengerNameLable,
                "field 'txtPassengerNameLable'");
        target.txtPassengerNameLable = finder.castView(view, R.id.txtPassengerNameLable, "field " +
                "'txtPassengerNameLable'");
        view = finder.findRequiredView(source, R.id.txtPassengerName, "field 'txtPassengerName'");
        target.txtPassengerName = finder.castView(view, R.id.txtPassengerName, "field " +
                "'txtPassengerName'");
        view = finder.findRequiredView(source, R.id.txtPassengerPhoneLable,
                "field 'txtPassengerPhoneLable'");
        target.txtPassengerPhoneLable = finder.castView(view, R.id.txtPassengerPhoneLable, "field" +
                " 'txtPassengerPhoneLable'");
        view = finder.findRequiredView(source, R.id.txtPassengerPhone, "field 'txtPassengerPhone'");
        target.txtPassengerPhone = finder.castView(view, R.id.txtPassengerPhone, "field " +
                "'txtPassengerPhone'");
        view = finder.findRequiredView(source, R.id.txtTripStartTimeLable,
                "field 'txtTripStartTimeLable'");
        target.txtTripStartTimeLable = finder.castView(view, R.id.txtTripStartTimeLable, "field " +
                "'txtTripStartTimeLable'");
        view = finder.findRequiredView(source, R.id.txtTripStartTime, "field 'txtTripStartTime'");
        target.txtTripStartTime = finder.castView(view, R.id.txtTripStartTime, "field " +
                "'txtTripStartTime'");
        view = finder.findRequiredView(source, R.id.txtPassengerfareLable,
                "field 'txtPassengerfareLable'");
        target.txtPassengerfareLable = finder.castView(view, R.id.txtPassengerfareLable, "field " +
                "'txtPassengerfareLable'");
        view = finder.findRequiredView(source, R.id.txtPassengerfare, "field 'txtPassengerfare'");
        target.txtPassengerfare = finder.castView(view, R.id.txtPassengerfare, "field " +
                "'txtPassengerfare'");
        view = finder.findRequiredView(source, R.id.txtTotalPriceLable, "field 'txtTotalPriceLable'");
        target.txtTotalPriceLable = finder.castView(view, R.id.txtTotalPriceLable, "field " +
                "'txtTotalPriceLable'");
        view = finder.findRequiredView(source, R.id.txtTotalPrice, "field 'txtTotalPrice'");
        target.txtTotalPrice = finder.castView(view, R.id.txtTotalPrice, "field 'txtTotalPrice'");
        view = finder.findRequiredView(source, R.id.txtPaymentTypeLable,
                "field 'txtPaymentTypeLable'");
        target.txtPaymentTypeLable = finder.castView(view, R.id.txtPaymentTypeLable, "field " +
                "'txtPaymentTypeLable'");
        view = finder.findRequiredView(source, R.id.txtPaymentType, "field 'txtPaymentType'");
        target.txtPaymentType = finder.castView(view, R.id.txtPaymentType, "field 'txtPaymentType'");
        // txtComment has no label partner; the dialog shows or hides it depending on how the fare
        // compares with the cost.
        view = finder.findRequiredView(source, R.id.txtComment, "field 'txtComment'");
        target.txtComment = finder.castView(view, R.id.txtComment, "field 'txtComment'");
        // Two currency-unit views are bound separately, and the dialog only sets their font, never
        // their text.
        view = finder.findRequiredView(source, R.id.txtCurrencyUnit, "field 'txtCurrencyUnit'");
        target.txtCurrencyUnit = finder.castView(view, R.id.txtCurrencyUnit, "field " +
                "'txtCurrencyUnit'");
        view = finder.findRequiredView(source, R.id.txtCurrencyUnit2, "field 'txtCurrencyUnit2'");
        target.txtCurrencyUnit2 = finder.castView(view, R.id.txtCurrencyUnit2, "field " +
                "'txtCurrencyUnit2'");
        // Cast to LinearLayout, not TextView, because the dialog appends one inflated row per
        // destination to it.
        view = finder.findRequiredView(source, R.id.destinationsView, "field 'destinationsView'");
        target.destinationsView = finder.castView(view, R.id.destinationsView, "field " +
                "'destinationsView'");
        // The exit button is looked up only so a listener can be attached; no field keeps it, so
        // its description names the method.
        view = finder.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled, so a quick double tap calls onExitClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can capture it; the listener keeps a
                // reference to the dialog for as long as the button exists.
                target.onExitClick();
            }
        });
    }

    /**
     * Nulls all 24 view fields that bind assigned. The exit button's click listener is left in
     * place on the view.
     */
    @Override public void unbind(T target) {
        target.tripDetailTitle = null;
        target.tripDetail_addressTitle = null;
        target.tripDetail_TripinfoTitle = null;
        target.tripDetail_CostTitle = null;
        target.txtOriginLable = null;
        target.txtOrigin = null;
        target.txtTripCodeLable = null;
        target.txtTripCode = null;
        target.txtPassengerNameLable = null;
        target.txtPassengerName = null;
        target.txtPassengerPhoneLable = null;
        target.txtPassengerPhone = null;
        target.txtTripStartTimeLable = null;
        target.txtTripStartTime = null;
        target.txtPassengerfareLable = null;
        target.txtPassengerfare = null;
        target.txtTotalPriceLable = null;
        target.txtTotalPrice = null;
        target.txtPaymentTypeLable = null;
        target.txtPaymentType = null;
        target.txtComment = null;
        target.txtCurrencyUnit = null;
        target.txtCurrencyUnit2 = null;
        target.destinationsView = null;
    }
}
