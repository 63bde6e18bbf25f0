/*
 * Fills the fields of an AcceptedReservedTripItemFragment from an inflated view and wires its two
 * click handlers. bind looks up each required view by id, casts it into the matching target field
 * and, for the start and call buttons, also attaches a debouncing click listener. unbind then
 * clears every field that bind set.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class AcceptedReservedTripItemFragment$$ViewBinder<T extends AcceptedReservedTripItemFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error message.
        view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
        view = finder.findRequiredView(source, R.id.txtTime, "field 'txttime'");
        target.txttime = finder.castView(view, R.id.txtTime, "field 'txttime'");
        // The txtSource id fills the txtOrigin field, and further down the txtPrice id fills
        // txtCost, so ids and field names do not always match.
        view = finder.findRequiredView(source, R.id.txtSource, "field 'txtOrigin'");
        target.txtOrigin = finder.castView(view, R.id.txtSource, "field 'txtOrigin'");
        view = finder.findRequiredView(source, R.id.txtDestination, "field 'txtDestination'");
        target.txtDestination = finder.castView(view, R.id.txtDestination, "field 'txtDestination'");
        view = finder.findRequiredView(source, R.id.txtPassenger, "field 'txtPassenger'");
        target.txtPassenger = finder.castView(view, R.id.txtPassenger, "field 'txtPassenger'");
        view = finder.findRequiredView(source, R.id.txtPrice, "field 'txtCost'");
        target.txtCost = finder.castView(view, R.id.txtPrice, "field 'txtCost'");
        view = finder.findRequiredView(source, R.id.start, "field 'btnStart' and method 'onStartClicked'");
        target.btnStart = finder.castView(view, R.id.start, "field 'btnStart'");
        // ButterKnife's debouncing listener suppresses a repeat click that arrives before the
        // previous click has been handled, so a quick double tap starts the trip only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.btnCallPassenger, "field 'btnCallPassenger' and method 'onCallPassengerClick'");
        target.btnCallPassenger = finder.castView(view, R.id.btnCallPassenger, "field 'btnCallPassenger'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallPassengerClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here. The click listeners stay attached to the views.
        target.txtDate = null;
        target.txttime = null;
        target.txtOrigin = null;
        target.txtDestination = null;
        target.txtPassenger = null;
        target.txtCost = null;
        target.btnStart = null;
        target.btnCallPassenger = null;
    }
}
