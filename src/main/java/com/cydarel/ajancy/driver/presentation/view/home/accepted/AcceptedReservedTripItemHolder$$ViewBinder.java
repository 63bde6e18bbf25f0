/*
 * Fills the five annotated fields of an AcceptedReservedTripItemHolder from a row view and clears
 * them again on unbind. Unlike the fragment binder, it attaches no click listeners, because the
 * adapter sets the listeners on each bind.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class AcceptedReservedTripItemHolder$$ViewBinder<T extends AcceptedReservedTripItemHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if the row layout lacks the id, and the quoted string names the field
        // in the resulting error.
        view = finder.findRequiredView(source, R.id.txtPassenger, "field 'txtPassenger'");
        target.txtPassenger = finder.castView(view, R.id.txtPassenger, "field 'txtPassenger'");
        view = finder.findRequiredView(source, R.id.start, "field 'btnStart'");
        target.btnStart = finder.castView(view, R.id.start, "field 'btnStart'");
        view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
        target.btn_more = finder.castView(view, R.id.btn_more, "field 'btn_more'");
        view = finder.findRequiredView(source, R.id.btnCallPassenger, "field 'btnCallPassenger'");
        target.btnCallPassenger = finder.castView(view, R.id.btnCallPassenger, "field 'btnCallPassenger'");
        view = finder.findRequiredView(source, R.id.txtPassengerTitle, "field 'txtPassengerTitle'");
        target.txtPassengerTitle = finder.castView(view, R.id.txtPassengerTitle, "field 'txtPassengerTitle'");
    }

    @Override
    public void unbind(T target) {
        // This releases exactly the five references that bind assigned.
        target.txtPassenger = null;
        target.btnStart = null;
        target.btn_more = null;
        target.btnCallPassenger = null;
        target.txtPassengerTitle = null;
    }
}
