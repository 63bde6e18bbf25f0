/*
 * Wires AddCreditActivity's views and click handlers from its layout: bind looks up three fields
 * plus the back button and attaches debounced click listeners, and unbind clears the fields it
 * set.
 */
package com.cydarel.ajancy.driver.presentation.view.AddCredit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class AddCreditActivity$$ViewBinder<T extends AddCreditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.txtCurrentCredit = finder.castView(finder
                .findRequiredView(source, R.id.txtCurrentCredit, "field 'txtCurrentCredit'"), R.id.txtCurrentCredit, "field 'txtCurrentCredit'");
        target.edtCharge = finder.castView(finder
                .findRequiredView(source, R.id.edtCharge, "field 'edtCharge'"), R.id.edtCharge, "field 'edtCharge'");
        // One lookup serves both the btnCharge field and its click handler; the description names
        // both, so a missing view's error mentions each use.
        View view = finder.findRequiredView(source, R.id.btnCharge, "field 'btnCharge' and method 'onChargeClicked'");
        target.btnCharge = finder.castView(view, R.id.btnCharge, "field 'btnCharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onChargeClicked();
            }
        });
        // btnBack has a handler but no field, so unbind has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onBackClicked();
            }
        });

    }

    /**
     * Only field references are cleared; listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.txtCurrentCredit = null;
        target.edtCharge = null;
        target.btnCharge = null;
    }
}
