/*
 * Wires an InstantTripMoreView to its inflated layout. bind looks up four required views by id and
 * stores each in the target's field. It attaches debounced click listeners that forward to
 * toggleTraffic, toggleMapState and acceptButtonClicked. unbind clears the four fields. Binding
 * fails if any of the ids is absent, so the layout must contain all four.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class InstantTripMoreView$$ViewBinder<T extends InstantTripMoreView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toggleTraffic, "field 'toggleTraffic' and method 'toggleTraffic'");
        target.toggleTraffic = finder.castView(view, R.id.toggleTraffic, "field 'toggleTraffic'");
        // A DebouncingOnClickListener drops clicks that arrive while a previous click is still
        // being dispatched, so rapid taps don't fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleTraffic();
            }
        });
        view = finder.findRequiredView(source, R.id.toggleMapState, "field 'toggleMapState' and method 'toggleMapState'");
        target.toggleMapState = finder.castView(view, R.id.toggleMapState, "field 'toggleMapState'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleMapState();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_accept, "field 'btn_accept' and method 'acceptButtonClicked'");
        target.btn_accept = finder.castView(view, R.id.btn_accept, "field 'btn_accept'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.toggleTraffic = null;
        target.toggleMapState = null;
        target.btn_accept = null;
        target.txtTime = null;
    }
}
