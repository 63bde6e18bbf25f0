/*
 * Connects UnAuthorizeDriverDialog's title and message fields to their views and wires the confirm
 * button to onConfirmClicked, with repeat clicks debounced.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class UnAuthorizeDriverDialog$$ViewBinder<T extends UnAuthorizeDriverDialog> implements ButterKnife.ViewBinder
        <T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
        target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
        // The confirm button is only given a listener and never stored. A missing id makes bind
        // throw with the quoted description.
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClicked();
            }
        });
    }

    /**
     * Clears the two stored fields; the confirm listener stays on its view.
     */
    @Override public void unbind(T target) {
        target.txtTitle = null;
        target.txtMessage = null;
    }
}
