/*
 * Wires an EndTripDialog to its views. The two title text views are looked up by id into the
 * dialog's fields, and the reject and accept buttons get click listeners that call onRejectClicked
 * and onAcceptClicked. Binding happens in the dialog's onViewCreated and unbinding in
 * onDestroyView.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

public class EndTripDialog$$ViewBinder<T extends EndTripDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_main_title, "field 'txtMainTitle'");
    target.txtMainTitle = finder.castView(view, R.id.txt_main_title, "field 'txtMainTitle'");
    // This id is camel case, unlike the others, and must match the layout exactly for the required
    // lookup to succeed.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.btn_reject, "method 'onRejectClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRejectClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_accept, "method 'onAcceptClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtMainTitle = null;
    target.txtTitle = null;
  }
}
