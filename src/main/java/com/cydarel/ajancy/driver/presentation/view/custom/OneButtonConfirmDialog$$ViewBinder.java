/*
 * Binds a OneButtonConfirmDialog's title and message text views to its fields and routes debounced
 * clicks on btn_ok to onPositiveButtonClicked. unbind clears only the two text fields, since the
 * button is not kept in a field.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class OneButtonConfirmDialog$$ViewBinder<T extends OneButtonConfirmDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_message, "field 'txtMessage'");
        target.txtMessage = finder.castView(view, R.id.txt_message, "field 'txtMessage'");
        // btn_ok is looked up only to attach the listener, yet binding still fails if it is
        // absent.
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'onPositiveButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveButtonClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtTitle = null;
        target.txtMessage = null;
    }
}
