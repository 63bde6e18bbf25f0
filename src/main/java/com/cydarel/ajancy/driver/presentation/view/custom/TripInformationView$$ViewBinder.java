/*
 * Connects TripInformationView's package-private fields to views inside the layout it inflates
 * into itself. It also routes clicks on the edit-price, end-trip and phone buttons to the view's
 * handler methods. unbind clears the five stored fields.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class TripInformationView$$ViewBinder<T extends TripInformationView> implements ButterKnife.ViewBinder
        <T> {
    /**
     * source is the TripInformationView itself, since it binds with ButterKnife.bind(this). Any
     * missing id or wrong view type makes bind throw with the quoted description.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name txt_costTypeTitle differs from the id txt_cost_type_title, so the
        // description names the field and not the id.
        view = finder.findRequiredView(source, R.id.txt_cost_type_title,
                "field 'txt_costTypeTitle'");
        target.txt_costTypeTitle = finder.castView(view, R.id.txt_cost_type_title, "field " +
                "'txt_costTypeTitle'");
        view = finder.findRequiredView(source, R.id.txt_cost_type, "field 'txtCostType'");
        target.txtCostType = finder.castView(view, R.id.txt_cost_type, "field 'txtCostType'");
        view = finder.findRequiredView(source, R.id.txt_phone_call, "field 'txtPhoneCall'");
        target.txtPhoneCall = finder.castView(view, R.id.txt_phone_call, "field 'txtPhoneCall'");
        // This view is both stored in a field and given a listener, so the description names both.
        view = finder.findRequiredView(source, R.id.btn_edit_price,
                "field 'btnEditPrice' and method 'onEditPriceClicked'");
        target.btnEditPrice = finder.castView(view, R.id.btn_edit_price, "field 'btnEditPrice'");
        // The listener is set on the view found above; the castView result is only the field
        // assignment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditPriceClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_end_trip,
                "field 'btnEndTrip' and method 'onEndTripClicked'");
        target.btnEndTrip = finder.castView(view, R.id.btn_end_trip, "field 'btnEndTrip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEndTripClicked();
            }
        });
        // The phone button is only given a listener; its field-less description names just the
        // method.
        view = finder.findRequiredView(source, R.id.btn_phone_call, "method 'onPhoneClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPhoneClicked();
            }
        });
    }

    /**
     * Nulls the five stored fields only; the three click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.txt_costTypeTitle = null;
        target.txtCostType = null;
        target.txtPhoneCall = null;
        target.btnEditPrice = null;
        target.btnEndTrip = null;
    }
}
